package com.calralia.contribution;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.name.Named;
import com.calralia.contribution.maven.MavenProjectKindDetector;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;
import org.mule.dx.platform.api.protocol.LSPProtocolHandler;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.EmptyWeaveCommandProvider;
import org.mule.weave.extension.api.WeaveCommand;
import org.mule.weave.extension.api.WeaveCommandProvider;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.project.ProjectKindDetector;

/**
 * Protocol handler that builds the DataWeave language server with Maven project detection and any
 * contributed command providers.
 */
public class DataWeaveLSPComponent implements LSPProtocolHandler<LanguageClient, LanguageServer> {

  private final Injector injector;
  /**
   * Optional injection leaves this field null when no provider set is bound; the composite
   * provider handles that case.
   */
  @Inject(
      optional = true
  )
  private Set<WeaveCommandProvider> weaveCommandProviders;

  @Inject
  public DataWeaveLSPComponent(Injector injector, @Named("dwbus") IEventBus dwEventBus) {
    this.injector = injector;
  }

  @Override
  public LanguageServer createService(List<String> args) {
    // The detector is built by hand, so its injected fields are filled here before the server can
    // ask it anything.
    MavenProjectKindDetector mavenProjectKindDetector = new MavenProjectKindDetector();
    this.injector.injectMembers(mavenProjectKindDetector);
    // The Maven detector is the only project kind detector handed to the server.
    return new WeaveLanguageServer(this.injector, new DataWeaveLSPComponent.CompositeWeaveCommandProvider(this.weaveCommandProviders), new ProjectKindDetector[]{mavenProjectKindDetector});
  }

  public Class<? extends LanguageClient> getClientInterface() {
    return WeaveLanguageClient.class;
  }

  /**
   * Merges the commands of all bound providers into one array, in the set's iteration order.
   */
  private class CompositeWeaveCommandProvider implements WeaveCommandProvider {

    private final Collection<WeaveCommandProvider> providers;

    public CompositeWeaveCommandProvider(Collection<WeaveCommandProvider> providers) {
      this.providers = providers;
    }

    @Override
    public WeaveCommand[] createCommands() {
      // A null set means no providers were bound; fall back to the empty provider instead of
      // failing.
      if (this.providers == null) {
        return EmptyWeaveCommandProvider.INSTANCE.createCommands();
      } else {
        return this.providers.stream().flatMap((c) -> Arrays.stream(c.createCommands())).toArray(WeaveCommand[]::new);
      }
    }
  }
}
