// Stand-in for the DataWeave language-server library: the client of the DataWeave language server.
package org.mule.weave.lsp.extension.client;

import org.eclipse.lsp4j.services.LanguageClient;

public interface WeaveLanguageClient extends LanguageClient {
}
