// Stand-in for the DataWeave language-server library: the client side of the DataWeave protocol.
package org.mule.weave.lsp.extension.protocol;

import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.jsonrpc.services.JsonNotification;

public interface DataWeaveProtocolClient {

  @JsonNotification("dataweave/publishMessage")
  void publishMessage(MessageParams message);
}
