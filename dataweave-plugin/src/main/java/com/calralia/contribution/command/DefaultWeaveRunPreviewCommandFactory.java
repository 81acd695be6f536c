/*
 * Builds the client command that runs a preview of the document at the given uri. A null uri is
 * rejected with a NullPointerException before the call reaches RunPreviewCommand, and sync is
 * passed through unchanged.
 */
package com.calralia.contribution.command;

import java.util.Objects;

import org.eclipse.lsp4j.Command;
import org.mule.weave.extension.api.extension.command.WeaveRunPreviewCommandFactory;
import org.mule.weave.lsp.commands.RunPreviewCommand;

public class DefaultWeaveRunPreviewCommandFactory implements WeaveRunPreviewCommandFactory {
    @Override
    public Command create(String uri, boolean sync) {
        Objects.requireNonNull(uri, "RunPreviewCommand 'uri' must not be null.");
        return RunPreviewCommand.createCommand(uri, sync);
    }
}
