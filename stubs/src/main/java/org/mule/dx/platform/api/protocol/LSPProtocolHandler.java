// Stand-in for the platform API: a protocol handler serving a language server.
package org.mule.dx.platform.api.protocol;

import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;

public interface LSPProtocolHandler<C extends LanguageClient, S extends LanguageServer> extends ProtocolHandler<C, S> {
}
