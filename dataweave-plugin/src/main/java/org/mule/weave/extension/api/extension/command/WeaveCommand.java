package org.mule.weave.extension.api.extension.command;

import org.eclipse.lsp4j.ExecuteCommandParams;

/**
 * A command the language server runs when the client executes its id.
 */
public interface WeaveCommand {

  String commandId();

  Object execute(ExecuteCommandParams params);
}
