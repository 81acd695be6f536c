// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.project.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class ProjectStartedEvent implements Event<OnProjectStarted> {

  private static final EventType<OnProjectStarted> TYPE = new EventType<>("ProjectStartedEvent");

  private final org.mule.weave.extension.api.project.ProjectMetadata projectMetadata;

  public ProjectStartedEvent(org.mule.weave.extension.api.project.ProjectMetadata projectMetadata) {
    this.projectMetadata = projectMetadata;
  }

  public static EventType<OnProjectStarted> PROJECT_STARTED() {
    return TYPE;
  }

  public org.mule.weave.extension.api.project.ProjectMetadata projectMetadata() {
    return projectMetadata;
  }

  @Override
  public EventType<OnProjectStarted> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnProjectStarted handler) {
    handler.onProjectStarted(projectMetadata);
  }
}
