// Stand-in for the DataWeave language-server library: the older name of a resolved dependency.
package org.mule.weave.lsp.project.components;

import java.io.File;

public class DependencyArtifact extends org.mule.weave.extension.api.component.dependency.DependencyArtifact {

  public DependencyArtifact(String groupId, String artifactId, String type, String classifier, String version, File artifact) {
    super(groupId, artifactId, type, classifier, version, artifact);
  }
}
