package org.mule.weave.extension.api.extension.action;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.extension.WeaveExtension;

public interface WeaveCodeActionProviderExtension extends WeaveExtension {

  /**
   * Called per project that the extension accepts.
   */
  WeaveCodeActionProvider[] createCodeActions(Project project);
}
