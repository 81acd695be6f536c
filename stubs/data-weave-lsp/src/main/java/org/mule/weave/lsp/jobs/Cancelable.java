// Stand-in for the DataWeave language-server library: lets a running job see whether it was cancelled.
package org.mule.weave.lsp.jobs;

public interface Cancelable {

  boolean isCanceled();
}
