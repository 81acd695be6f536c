// Stand-in for the platform API: a workspace-wide participant the host initializes, starts and stops.
package org.mule.dx.platform.api.component;

import org.mule.dx.platform.api.Context;

public interface WorkspaceLifecycle {

  void initialize(Context context);

  void start();

  void stop();
}
