/*
 * Carries the metadata of the project whose indexing finished. getAssociatedType returns the
 * shared INDEXING_FINISHED key, and dispatch calls the handler's onIndexingFinished with the
 * stored metadata.
 */
package org.mule.weave.extension.api.events;

import org.mule.dx.platform.api.utils.eventbus.Event;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Fired when indexing of a project's files has finished.
 */
public class IndexingFinishedEvent implements Event<OnIndexingFinished> {

  /**
   * A single shared instance, so publishers and listeners refer to the same key.
   */
  public static final EventType<OnIndexingFinished> INDEXING_FINISHED = new EventType<>("IndexingFinishedEvent");

  private final ProjectMetadata projectMetadata;

  public IndexingFinishedEvent(ProjectMetadata projectMetadata) {
    this.projectMetadata = projectMetadata;
  }

  public ProjectMetadata getProjectMetadata() {
    return projectMetadata;
  }

  @Override
  public EventType<OnIndexingFinished> getAssociatedType() {
    return INDEXING_FINISHED;
  }

  @Override
  public void dispatch(OnIndexingFinished handler) {
    handler.onIndexingFinished(projectMetadata);
  }
}
