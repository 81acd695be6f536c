// Stand-in for the DataWeave language-server library: the command that runs the preview of a document.
package org.mule.weave.lsp.commands;

import java.util.List;

import org.eclipse.lsp4j.Command;

public class RunPreviewCommand {

  public static final String COMMAND_NAME = "dw.runPreview";

  public static Command createCommand(String uri, boolean sync) {
    return new Command("Run Preview", COMMAND_NAME, List.of(uri, sync));
  }
}
