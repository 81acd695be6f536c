// Stand-in for the DataWeave language-server library: the older way of choosing a project kind.
package org.mule.weave.lsp.project;

public interface ProjectKindDetector {

  boolean supports(ProjectKindContext context);

  ProjectKind createKind(ProjectKindContext context);
}
