// Stand-in for the DataWeave language-server library: gives the Maven coordinates of an artifact a project needs.
package org.mule.weave.lsp.project;

import org.mule.weave.extension.api.project.ProjectMetadata;

public interface MavenArtifactIdResolver {

  String artifactName(ProjectMetadata projectMetadata);
}
