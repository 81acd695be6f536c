// Stand-in for the DataWeave language-server library: the server's own symbol index; the plug-in's index service does the indexing here.
package org.mule.weave.lsp.indexer;

import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.v2.editor.SymbolsIndexService;
import org.mule.weave.lsp.services.ToolingService;

public class LSPWeaveIndexService implements ToolingService, SymbolsIndexService {

  public LSPWeaveIndexService(ClientLoggerFactory loggerFactory, ProjectFileSystemService projectFileSystem, JobManagerService jobManagerService) {
  }
}
