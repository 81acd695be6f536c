// Stand-in for the DataWeave language-server library: creates the project kind of a workspace folder.
package org.mule.weave.lsp.project;

public interface ProjectKindFactory {

  ProjectKind createKind(ProjectKindContext context);
}
