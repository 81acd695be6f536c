// Stand-in for the DataWeave language-server library: the server side of the DataWeave protocol.
package org.mule.weave.lsp.extension.protocol;

public interface DataWeaveProtocolService {

  DataWeaveProtocolClient getClient();
}
