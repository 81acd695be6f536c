// Stand-in for the platform API: what the host hands to workspace lifecycles (the workspace folder).
package org.mule.dx.platform.api;

import java.nio.file.Path;

public final class Context {

  private final Path workspaceFolder;

  public Context(Path workspaceFolder) {
    this.workspaceFolder = workspaceFolder;
  }

  public Path getWorkspaceFolder() {
    return workspaceFolder;
  }
}
