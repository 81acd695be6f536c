// Stand-in for the DataWeave language-server library: runs previews through the DataWeave engine, which is not part of this build; only its lifecycle is kept.
package org.mule.weave.lsp.services;

import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.DefaultProjectMetadata;
import org.mule.weave.lsp.services.ToolingService;

public class PreviewService implements ToolingService {

  public PreviewService(WeaveAgentService agentService, WeaveLanguageClient client, DefaultProjectMetadata projectMetadata, DataWeaveToolingService toolingService, JobManagerService jobManagerService) {
  }
}
