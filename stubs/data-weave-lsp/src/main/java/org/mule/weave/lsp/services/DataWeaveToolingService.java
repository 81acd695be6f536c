// Stand-in for the DataWeave language-server library: opens the project's documents with the parser's tooling
// service.
package org.mule.weave.lsp.services;

import java.util.concurrent.Executor;

import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.VirtualFileSystem;
import org.mule.weave.v2.editor.WeaveDocumentToolingService;
import org.mule.weave.v2.editor.WeaveToolingService;

public class DataWeaveToolingService implements ToolingService {

  private final VirtualFileSystem vfs;
  private final WeaveToolingServiceFactory toolingServiceFactory;
  private WeaveToolingService toolingService;

  public DataWeaveToolingService(ProjectMetadata projectMetadata, VirtualFileSystem vfs, DiagnosticsPublisherService diagnosticsPublisherService,
                                 WeaveToolingServiceFactory toolingServiceFactory, Executor executor) {
    this.vfs = vfs;
    this.toolingServiceFactory = toolingServiceFactory;
  }

  /**
   * Parses the document at the given uri; an uri no file system knows fails.
   */
  public WeaveDocumentToolingService openDocument(String uri) {
    VirtualFile file = vfs.file(uri);
    if (file == null) {
      throw new IllegalArgumentException("Unable to find file: " + uri);
    }
    return toolingService().open(file);
  }

  private synchronized WeaveToolingService toolingService() {
    if (toolingService == null) {
      toolingService = toolingServiceFactory.create();
    }
    return toolingService;
  }
}
