package com.calralia.contribution.command;

import java.util.Objects;

import org.eclipse.lsp4j.Command;
import org.mule.weave.extension.api.extension.command.WeaveCreateInputSampleCommandFactory;
import org.mule.weave.lsp.commands.CreateInputSampleCommand;

public class DefaultWeaveCreateInputSampleCommandFactory implements WeaveCreateInputSampleCommandFactory {
    @Override
    public Command create(String nameIdentifier, String nameOfScenario, String uri, String inputName) {
        Objects.requireNonNull(nameIdentifier, "CreateInputSampleCommand 'nameIdentifier' must not be null.");
        Objects.requireNonNull(nameOfScenario, "CreateInputSampleCommand 'nameOfScenario' must not be null.");
        Objects.requireNonNull(uri, "CreateInputSampleCommand 'uri' must not be null.");
        // The identifier, scenario name and uri are required. inputName is passed through
        // unchecked, and the last argument is always null.
        return CreateInputSampleCommand.createCommand(nameIdentifier, nameOfScenario, uri, inputName, null);
    }
}
