/*
 * Carries the metadata of the project that was started. getAssociatedType returns the shared
 * PROJECT_STARTED key, and dispatch calls the handler's onProjectStarted with the stored metadata.
 */
package org.mule.weave.extension.api.events;

import org.mule.dx.platform.api.utils.eventbus.Event;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Fired once a project has been initialized by the language server.
 */
public class ProjectStartedEvent implements Event<OnProjectStarted> {

  /**
   * A single shared instance, so publishers and listeners refer to the same key.
   */
  public static final EventType<OnProjectStarted> PROJECT_STARTED = new EventType<>("ProjectStartedEvent");

  private final ProjectMetadata projectMetadata;

  public ProjectStartedEvent(ProjectMetadata projectMetadata) {
    this.projectMetadata = projectMetadata;
  }

  public ProjectMetadata getProjectMetadata() {
    return projectMetadata;
  }

  @Override
  public EventType<OnProjectStarted> getAssociatedType() {
    return PROJECT_STARTED;
  }

  @Override
  public void dispatch(OnProjectStarted handler) {
    handler.onProjectStarted(projectMetadata);
  }
}
