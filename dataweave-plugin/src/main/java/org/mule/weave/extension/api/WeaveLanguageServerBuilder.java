package org.mule.weave.extension.api;

import org.eclipse.lsp4j.services.LanguageServer;

/**
 * Configures and creates a DataWeave language server; every setter returns the builder itself.
 */
public interface WeaveLanguageServerBuilder {

  WeaveLanguageServerBuilder withId(String id);

  WeaveLanguageServerBuilder supportsCommands(Boolean commands);

  WeaveLanguageServerBuilder supportsCodeLenses(Boolean codeLenses);

  WeaveLanguageServerBuilder supportsCodeActions(Boolean codeActions);

  WeaveLanguageServerBuilder fileScheme(String scheme);

  LanguageServer build();
}
