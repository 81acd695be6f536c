package org.mule.weave.extension.api.extension.command;

import org.eclipse.lsp4j.Command;

/**
 * Creates the LSP command that runs the preview of a document.
 */
public interface WeaveRunPreviewCommandFactory {

  Command create(String uri, boolean sync);
}
