// Stand-in for the DataWeave language-server library: the per-project bus; events are dispatched on its executor.
package org.mule.weave.lsp.utils;

import java.util.concurrent.Executor;

public class InternalEventBus extends EventBus {

  public InternalEventBus(Executor executor) {
    super(executor);
  }
}
