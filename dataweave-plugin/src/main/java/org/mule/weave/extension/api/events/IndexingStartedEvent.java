/*
 * Carries the metadata of the project whose indexing started. getAssociatedType returns the shared
 * INDEXING_STARTED key, and dispatch calls the handler's onIndexingStarted with the stored
 * metadata.
 */
package org.mule.weave.extension.api.events;

import org.mule.dx.platform.api.utils.eventbus.Event;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Fired when indexing of a project's files starts.
 */
public class IndexingStartedEvent implements Event<OnIndexingStarted> {

  /**
   * A single shared instance, so publishers and listeners refer to the same key.
   */
  public static final EventType<OnIndexingStarted> INDEXING_STARTED = new EventType<>("IndexingStartedEvent");

  private final ProjectMetadata projectMetadata;

  public IndexingStartedEvent(ProjectMetadata projectMetadata) {
    this.projectMetadata = projectMetadata;
  }

  public ProjectMetadata getProjectMetadata() {
    return projectMetadata;
  }

  @Override
  public EventType<OnIndexingStarted> getAssociatedType() {
    return INDEXING_STARTED;
  }

  @Override
  public void dispatch(OnIndexingStarted handler) {
    handler.onIndexingStarted(projectMetadata);
  }
}
