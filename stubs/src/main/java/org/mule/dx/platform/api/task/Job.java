// Stand-in for the platform API: a named piece of work, run when scheduled.
package org.mule.dx.platform.api.task;

import java.util.concurrent.CompletableFuture;

public interface Job<T> {

  CompletableFuture<T> schedule();
}
