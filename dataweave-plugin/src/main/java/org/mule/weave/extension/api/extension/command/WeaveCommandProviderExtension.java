package org.mule.weave.extension.api.extension.command;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.extension.WeaveExtension;

public interface WeaveCommandProviderExtension extends WeaveExtension {

  /**
   * Called per project that the extension accepts.
   */
  WeaveCommand[] createCommands(Project project);
}
