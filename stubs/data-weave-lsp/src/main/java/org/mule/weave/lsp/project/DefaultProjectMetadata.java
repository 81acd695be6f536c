// Stand-in for the DataWeave language-server library: a workspace folder and its settings.
package org.mule.weave.lsp.project;

import java.io.File;

public class DefaultProjectMetadata implements Project {

  private final File home;
  private final Settings settings;

  public DefaultProjectMetadata(File home, Settings settings) {
    this.home = home;
    this.settings = settings;
  }

  @Override
  public File home() {
    return home;
  }

  @Override
  public Settings settings() {
    return settings;
  }
}
