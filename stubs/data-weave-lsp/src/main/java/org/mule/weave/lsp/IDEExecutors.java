// Stand-in for the DataWeave language-server library: shared executors of the server.
package org.mule.weave.lsp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IDEExecutors {

  private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(daemon("dw-events"));
  private static final ExecutorService DEFAULT = Executors.newCachedThreadPool(daemon("dw-default"));

  public static ExecutorService eventsExecutor() {
    return EVENTS;
  }

  public static ExecutorService defaultExecutor() {
    return DEFAULT;
  }

  private static java.util.concurrent.ThreadFactory daemon(String name) {
    return r -> {
      Thread thread = new Thread(r, name);
      thread.setDaemon(true);
      return thread;
    };
  }
}
