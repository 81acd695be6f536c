// Stand-in for the DataWeave language-server library: sends workspace edits to the client.
package org.mule.weave.lsp.services;

import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.ApplyWorkspaceEditParams;
import org.eclipse.lsp4j.ApplyWorkspaceEditResponse;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageClientAware;

public class WorkspaceEditService implements ToolingService, LanguageClientAware {

  private LanguageClient client;

  @Override
  public void connect(LanguageClient client) {
    this.client = client;
  }

  public CompletableFuture<ApplyWorkspaceEditResponse> applyEdit(ApplyWorkspaceEditParams params) {
    if (client == null) {
      throw new IllegalStateException("No client connected to apply: " + params.getLabel());
    }
    return client.applyEdit(params);
  }
}
