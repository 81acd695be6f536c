// Stand-in for the DataWeave language-server library: what a server instance supports.
package org.mule.weave.lsp;

import scala.Option;

public class LanguageServerConfiguration {

  private final String id;
  private final boolean supportsCommands;
  private final boolean supportsCodeActions;
  private final boolean supportsCodeLenses;
  private final Option<String> fileScheme;

  public LanguageServerConfiguration(String id, boolean supportsCommands, boolean supportsCodeActions, boolean supportsCodeLenses, Option<String> fileScheme) {
    this.id = id;
    this.supportsCommands = supportsCommands;
    this.supportsCodeActions = supportsCodeActions;
    this.supportsCodeLenses = supportsCodeLenses;
    this.fileScheme = fileScheme;
  }

  public static LanguageServerConfiguration create() {
    return new LanguageServerConfiguration("DataWeave", true, true, true, Option.empty());
  }

  public String id() {
    return id;
  }

  public boolean supportsCommands() {
    return supportsCommands;
  }

  public boolean supportsCodeActions() {
    return supportsCodeActions;
  }

  public boolean supportsCodeLenses() {
    return supportsCodeLenses;
  }

  public Option<String> fileScheme() {
    return fileScheme;
  }
}
