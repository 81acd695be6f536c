// Stand-in for the DataWeave language-server library: the server's built-in commands, which run through the engine; only its lifecycle is kept.
package org.mule.weave.lsp.commands;

import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.services.AgentBasedDataFormatDescriptorProviderService;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.services.DataWeaveTestService;
import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.lsp.services.PreviewService;
import org.mule.weave.lsp.services.WeaveScenarioManagerService;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.v2.editor.VirtualFileSystem;
import org.mule.weave.lsp.services.ToolingService;

public class CommandManagerService implements ToolingService {

  /**
   * Every argument is ignored and no command is built, whereas the library's service creates its
   * built-in commands from these services.
   */
  public CommandManagerService(VirtualFileSystem vfs, ProjectFileSystemService projectFileSystem, ClientLoggerFactory loggerFactory, ProjectMetadata projectMetadata, JobManagerService jobManagerService, DataWeaveToolingService toolingService, WeaveAgentService agentService, WeaveScenarioManagerService scenarioService, PreviewService previewService, DataWeaveTestService testService, AgentBasedDataFormatDescriptorProviderService descriptorService) {
  }
}
