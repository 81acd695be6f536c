// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.project.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class DependencyArtifactResolvedEvent implements Event<OnDependencyArtifactResolved> {

  private static final EventType<OnDependencyArtifactResolved> TYPE = new EventType<>("DependencyArtifactResolvedEvent");

  private final org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts;

  public DependencyArtifactResolvedEvent(org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts) {
    this.artifacts = artifacts;
  }

  public static EventType<OnDependencyArtifactResolved> DEPENDENCY_ARTIFACT_RESOLVED() {
    return TYPE;
  }

  public org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts() {
    return artifacts;
  }

  @Override
  public EventType<OnDependencyArtifactResolved> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnDependencyArtifactResolved handler) {
    handler.onArtifactsResolved(artifacts);
  }
}
