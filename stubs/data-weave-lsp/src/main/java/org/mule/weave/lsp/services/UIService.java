// Stand-in for the DataWeave language-server library: a service the server keeps per project; nothing of it is used beyond its lifecycle here.
package org.mule.weave.lsp.services;

import org.eclipse.lsp4j.services.LanguageClient;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.services.ToolingService;

public class UIService implements ToolingService {

  public UIService(LanguageClient languageClient, WeaveLanguageClient client) {
  }
}
