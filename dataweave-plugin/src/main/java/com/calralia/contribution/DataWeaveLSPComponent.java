/*
 * Hands the platform's LSP host a DataWeave language server on request, built from the injected
 * project-kind factory, a default configuration and the injected protocol service, and reports the
 * DataWeave-specific client interface for it.
 */
package com.calralia.contribution;

import com.google.inject.Inject;
import com.calralia.contribution.project.DefaultProjectKindFactory;

import java.util.List;

import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;
import org.mule.dx.platform.api.protocol.LSPProtocolHandler;
import org.mule.weave.lsp.LanguageServerConfiguration;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;

/**
 * Handler registered under the mule.dx.dataweave key. It creates language servers on demand.
 */
public class DataWeaveLSPComponent implements LSPProtocolHandler<LanguageClient, LanguageServer> {
  private final DefaultProjectKindFactory projectKindFactory;
  private final DataWeaveProtocolService service;

  @Inject
  public DataWeaveLSPComponent(DefaultProjectKindFactory projectKindFactory, DataWeaveProtocolService service) {
    this.projectKindFactory = projectKindFactory;
    this.service = service;
  }

  @Override
  public LanguageServer createService(List<String> arguments) {
    // The arguments are ignored; each call builds a separate server, but every server shares the
    // same factory and protocol service instances.
    return new WeaveLanguageServer(projectKindFactory, LanguageServerConfiguration.create(), service);
  }

  /**
   * Reports WeaveLanguageClient rather than the plain LanguageClient named by the handler's type
   * parameter.
   */
  public Class<? extends LanguageClient> getClientInterface() {
    return WeaveLanguageClient.class;
  }
}
