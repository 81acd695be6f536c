// Stand-in for the platform API: receives a running job's progress messages.
package org.mule.dx.platform.api.task;

public interface ProgressMonitor {

  void reportProgress(String message);
}
