// Stand-in for the DataWeave language-server library: a protocol client that forwards
// to the client it is pointed at (none until then).
package org.mule.weave.lsp.extension.protocol;

import org.eclipse.lsp4j.MessageParams;

public class DataWeaveProtocolClientDelegate implements DataWeaveProtocolClient {

  private volatile DataWeaveProtocolClient delegate;

  public void setDelegate(DataWeaveProtocolClient delegate) {
    this.delegate = delegate;
  }

  @Override
  public void publishMessage(MessageParams message) {
    if (delegate != null) {
      delegate.publishMessage(message);
    }
  }
}
