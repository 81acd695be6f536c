// Stand-in for the DataWeave language-server library: the older build component, which can also deploy.
package org.mule.weave.lsp.project.components;

import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;

public interface BuildManager extends WeaveBuildComponent {

  void deploy();
}
