// Stand-in for the DataWeave language-server library: creates the client loggers of one server.
package org.mule.weave.lsp.services;

import org.eclipse.lsp4j.services.LanguageClient;

public class ClientLoggerFactory {

  private final LanguageClient client;

  public ClientLoggerFactory(LanguageClient client) {
    this.client = client;
  }

  public ClientLogger createLogger(Class<?> owner) {
    return new ClientLogger(client, owner);
  }
}
