// Stand-in for the DataWeave language-server library: runs the server's jobs on its executor: execute waits for
// the job's result, schedule does not.
package org.mule.weave.lsp.jobs;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.services.ToolingService;

public class JobManagerService implements ToolingService {

  private final Executor executor;

  public JobManagerService(Executor executor, WeaveLanguageClient client) {
    this.executor = executor;
  }

  public <T> T execute(Job<T> job, String name, String description) {
    return CompletableFuture.supplyAsync(() -> job.doTheJob(() -> false), executor).join();
  }

  public CompletableFuture<Void> schedule(VoidJob job, String name, String description) {
    return CompletableFuture.runAsync(() -> job.doTheJob(() -> false), executor);
  }

  public interface Job<T> {

    T doTheJob(Cancelable cancelable);
  }

  public interface VoidJob {

    void doTheJob(Cancelable cancelable);
  }
}
