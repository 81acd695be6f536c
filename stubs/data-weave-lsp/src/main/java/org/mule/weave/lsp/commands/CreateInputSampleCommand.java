// Stand-in for the DataWeave language-server library: the command that creates an input sample of a
// mapping's scenario.
package org.mule.weave.lsp.commands;

import java.util.Arrays;

import org.eclipse.lsp4j.Command;

public class CreateInputSampleCommand {

  public static final String COMMAND_NAME = "dw.createInputSample";

  public static Command createCommand(String nameIdentifier, String nameOfScenario, String uri, String inputName, String mimeType) {
    return new Command("Create Input Sample", COMMAND_NAME, Arrays.asList(nameIdentifier, nameOfScenario, uri, inputName, mimeType));
  }
}
