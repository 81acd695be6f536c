// Stand-in for the DataWeave language-server library: the older dependency component, whose
// language level is its DataWeave version.
package org.mule.weave.lsp.project.components;

import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;

public interface ProjectDependencyManager extends WeaveDependencyComponent {

  String languageLevel();

  @Override
  default String dwVersion() {
    return languageLevel();
  }

  @Override
  DependencyArtifact[] dependencies();
}
