// Stand-in for the platform API: runs jobs on a thread pool; progress goes to java.util.logging.
package org.mule.dx.platform.api.task;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.logging.Logger;

public class JobsManager {

  private static final Logger LOGGER = Logger.getLogger(JobsManager.class.getName());

  private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
    final Thread thread = new Thread(runnable, "platform-job");
    thread.setDaemon(true);
    return thread;
  });

  public <T> Job<T> createJob(String name, Function<ProgressMonitor, T> task) {
    final ProgressMonitor monitor = message -> LOGGER.info("[" + name + "] " + message);
    return () -> CompletableFuture.supplyAsync(() -> task.apply(monitor), executor);
  }
}
