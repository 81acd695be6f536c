// Stand-in for the DataWeave language-server library: handler of DependencyArtifactRemovedEvent.
package org.mule.weave.lsp.project.events;

public interface OnDependencyArtifactRemoved {

  void onArtifactsRemoved(org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts);
}
