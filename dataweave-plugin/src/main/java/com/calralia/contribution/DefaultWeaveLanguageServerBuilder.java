/*
 * Collects language-server settings through chained setters and turns them into a
 * WeaveLanguageServer in build(). build() pulls ProjectKindFactory from the injector at call time
 * and passes along the injected DataWeaveProtocolService. Because the class is a singleton,
 * settings persist across build calls and are shared by every holder of the builder.
 */
package com.calralia.contribution;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.Objects;

import org.eclipse.lsp4j.services.LanguageServer;
import org.mule.weave.extension.api.WeaveLanguageServerBuilder;
import org.mule.weave.lsp.LanguageServerConfiguration;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;
import org.mule.weave.lsp.project.ProjectKindFactory;

import scala.Option;

@Singleton
public class DefaultWeaveLanguageServerBuilder implements WeaveLanguageServerBuilder {

  private DataWeaveProtocolService service;
  private Injector injector;
  private String id = null;
  private boolean supportsCommands = true;
  private boolean supportsLenses = true;
  private boolean supportsActions = true;
  private String fileScheme;

  @Inject
  public DefaultWeaveLanguageServerBuilder(DataWeaveProtocolService service, Injector injector) {
    this.service = service;
    this.injector = injector;
  }

  @Override
  public WeaveLanguageServerBuilder withId(String id) {
    this.id = id;
    return this;
  }

  @Override
  public WeaveLanguageServerBuilder supportsCommands(Boolean commands) {
    // Unboxing the Boolean argument throws NullPointerException if null is passed; the same holds
    // for the other two flag setters.
    this.supportsCommands = commands;
    return this;
  }

  @Override
  public WeaveLanguageServerBuilder supportsCodeLenses(Boolean codeLenses) {
    this.supportsLenses = codeLenses;
    return this;
  }

  @Override
  public WeaveLanguageServerBuilder supportsCodeActions(Boolean codeActions) {
    this.supportsActions = codeActions;
    return this;
  }

  @Override
  public WeaveLanguageServerBuilder fileScheme(String scheme) {
    this.fileScheme = scheme;
    return this;
  }

  @Override
  public LanguageServer build() {
    // id has no default, so build fails fast with this message unless withId was called with a
    // non-null value.
    Objects.requireNonNull(id, "WeaveLanguageServer 'id' must not be null.");
    ProjectKindFactory projectKindFactory = injector.getInstance(ProjectKindFactory.class);
    // Option.apply turns a fileScheme that was never set (null) into None. The configuration takes
    // actions before lenses, the reverse of the field order, so swapping these two arguments would
    // silently exchange the flags.
    return new WeaveLanguageServer(projectKindFactory,
                                   new LanguageServerConfiguration(id, supportsCommands, supportsActions, supportsLenses, Option.apply(fileScheme)),
                                   service);
  }
}
