// Stand-in for the DataWeave language-server library: the older name of a project's metadata.
package org.mule.weave.lsp.project;

import org.mule.weave.extension.api.project.ProjectMetadata;

public interface Project extends ProjectMetadata {
}
