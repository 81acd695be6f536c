package org.mule.weave.extension.api.extension.command;

import org.eclipse.lsp4j.Command;

/**
 * Creates the LSP command that adds an input sample to a scenario of a mapping.
 */
public interface WeaveCreateInputSampleCommandFactory {

  Command create(String nameIdentifier, String nameOfScenario, String uri, String inputName);
}
