// Stand-in for the DataWeave language-server library: runs DataWeave tests through the engine, which is not part of this build; only its lifecycle is kept.
package org.mule.weave.lsp.services;

import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.lsp.services.ToolingService;

public class DataWeaveTestService implements ToolingService {

  public DataWeaveTestService(WeaveLanguageClient client, ProjectFileSystemService projectFileSystem, ClientLoggerFactory loggerFactory, JobManagerService jobManagerService, WeaveAgentService agentService, DataWeaveToolingService toolingService) {
  }
}
