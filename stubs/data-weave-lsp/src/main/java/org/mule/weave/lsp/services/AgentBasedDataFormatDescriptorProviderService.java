// Stand-in for the DataWeave language-server library: data format descriptions the engine's agent would give; not part of this build.
package org.mule.weave.lsp.services;

import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.v2.editor.DataFormatDescriptorProvider;
import org.mule.weave.lsp.services.ToolingService;

public class AgentBasedDataFormatDescriptorProviderService implements ToolingService, DataFormatDescriptorProvider {

  public AgentBasedDataFormatDescriptorProviderService(WeaveAgentService agentService) {
  }
}
