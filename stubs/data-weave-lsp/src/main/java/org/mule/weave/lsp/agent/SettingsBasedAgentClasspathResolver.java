// Stand-in for the DataWeave language-server library: the class path of the engine's agent; not part of this build.
package org.mule.weave.lsp.agent;

import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.services.ToolingService;

public class SettingsBasedAgentClasspathResolver implements ToolingService {

  public SettingsBasedAgentClasspathResolver(ProjectMetadata projectMetadata) {
  }
}
