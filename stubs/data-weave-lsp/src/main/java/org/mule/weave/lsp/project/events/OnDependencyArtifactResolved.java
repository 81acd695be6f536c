// Stand-in for the DataWeave language-server library: handler of DependencyArtifactResolvedEvent.
package org.mule.weave.lsp.project.events;

public interface OnDependencyArtifactResolved {

  void onArtifactsResolved(org.mule.weave.extension.api.component.dependency.DependencyArtifact[] artifacts);
}
