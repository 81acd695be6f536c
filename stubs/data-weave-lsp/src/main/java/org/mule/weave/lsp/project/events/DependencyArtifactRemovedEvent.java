// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.project.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class DependencyArtifactRemovedEvent implements Event<OnDependencyArtifactRemoved> {

  private static final EventType<OnDependencyArtifactRemoved> TYPE = new EventType<>("DependencyArtifactRemovedEvent");

  private final org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts;

  public DependencyArtifactRemovedEvent(org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts) {
    this.artifacts = artifacts;
  }

  public static EventType<OnDependencyArtifactRemoved> DEPENDENCY_ARTIFACT_REMOVED() {
    return TYPE;
  }

  public org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts() {
    return artifacts;
  }

  @Override
  public EventType<OnDependencyArtifactRemoved> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnDependencyArtifactRemoved handler) {
    handler.onArtifactsRemoved(artifacts);
  }
}
