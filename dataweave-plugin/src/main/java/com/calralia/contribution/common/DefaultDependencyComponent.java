/*
 * Resolves a fixed list of Maven artifacts, with their transitive dependencies, into
 * DependencyArtifact entries for a project and announces them on the project event bus.
 * injectContext must run first, since it supplies the logger, event bus and metadata that the
 * other methods read. initialized triggers the first reload, and initialize registers a listener
 * that reloads whenever the language version setting changes.
 */
package com.calralia.contribution.common;

import com.calralia.contribution.project.ProjectKindContextAware;

import eu.maveniverse.maven.mima.context.Context;
import eu.maveniverse.maven.mima.context.ContextOverrides;
import eu.maveniverse.maven.mima.context.Runtimes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator;
import org.mule.weave.extension.api.component.dependency.DependencyArtifact;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.project.MavenArtifactIdResolver;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.Settings;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.lsp.project.events.OnSettingsChanged;
import org.mule.weave.lsp.project.events.SettingsChangedEvent;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.utils.JavaLoggerForwarder;

public class DefaultDependencyComponent implements WeaveDependencyComponent, ProjectKindContextAware {

    private ClientLogger logger;
    private InternalEventBus eventBus;
    /**
     * Resolvers turned into coordinate strings through artifactName(projectMetadata) on each
     * reload, so a changed setting yields fresh coordinates.
     */
    private final MavenArtifactIdResolver[] dependencies;
    /**
     * Last resolved set; it starts as an empty array, not null, so dependencies() can be iterated
     * before the first reload.
     */
    private DependencyArtifact[] dependencyArtifacts;
    /**
     * Root of the most recent resolved graph, kept after resolution returns.
     */
    private DependencyNode rootNode;
    private ProjectMetadata projectMetadata;

    public DefaultDependencyComponent(MavenArtifactIdResolver[] dependencies) {
        this.dependencies = dependencies;
        this.dependencyArtifacts = new DependencyArtifact[0];
    }

    @Override
    public String dwVersion() {
        // Reads the language level setting live, so it reflects changes made after a settings
        // event.
        return this.projectMetadata.settings().languageLevelVersion().value();
    }

    @Override
    public void reload() {
        // The stream is drained here, after resolution has finished; on failure it is empty,
        // leaving zero artifacts.
        this.dependencyArtifacts = resolveDependencies().toArray(DependencyArtifact[]::new);
        eventBus.fire(new DependencyArtifactResolvedEvent(dependencyArtifacts));
    }

    private Stream<DependencyArtifact> resolveDependencies() {
        this.logger.logDebug("Loading artifacts for project: " + this.projectMetadata.home());
        return JavaLoggerForwarder.interceptLog(logger, () -> {

            // Lazy: artifactName runs only when this stream is consumed while the collect request
            // is built below.
            final Stream<String> artifactIDs = Arrays.asList(dependencies).stream().map(d -> {
                return d.artifactName(this.projectMetadata);
            });
            final ArrayList<RemoteRepository> repositories = new ArrayList<>();
            repositories.add(new RemoteRepository.Builder("mule-releases", "default", "https://repository-master.mulesoft.org/nexus/content/repositories/releases").build());
            repositories.add(new RemoteRepository.Builder("mule-snapshots", "default", "https://repository-master.mulesoft.org/nexus/content/repositories/snapshots").build());
            repositories.add(new RemoteRepository.Builder("central", "default", "https://repo1.maven.org/maven2").build());

            // PREPEND places these three repositories ahead of the runtime's own configured ones;
            // the combined list is read back below through getRepositories.
            final ContextOverrides contextOverrides = ContextOverrides.create().addRepositoriesOp(ContextOverrides.AddRepositoriesOp.PREPEND).repositories(repositories).build();
            final Context runtime = Runtimes.INSTANCE.getRuntime().create(contextOverrides);
            final CollectRequest collectRequest = new CollectRequest();
            collectRequest.setDependencies(artifactIDs
                    .map(artifactID -> {
                        // Each coordinate string, such as group:artifact:version, becomes a root
                        // dependency in compile scope.
                        return new Dependency(new DefaultArtifact(artifactID), "compile");
                    })
                    .collect(Collectors.toList()));
            collectRequest.setRepositories(contextOverrides.getRepositories());
            final DependencyRequest dependencyRequest = new DependencyRequest();
            dependencyRequest.setCollectRequest(collectRequest);

            // The resolver context is closed once this resolution is done.
            try (runtime) {
                this.rootNode = runtime.repositorySystem()
                        .resolveDependencies(runtime.repositorySystemSession(), dependencyRequest).getRoot();

                // Flattens the resolved graph depth-first, parents before children, into one node
                // list.
                PreorderNodeListGenerator nlg = new PreorderNodeListGenerator();
                rootNode.accept(nlg);

                // This local list shadows the field of resolvers.
                List<DependencyNode> dependencies = nlg.getNodes();
                // Still holds the previous reload's artifacts here, because reload assigns the new
                // array only after this method returns. The removal event fires only when there is
                // something to remove.
                if (dependencyArtifacts != null && dependencyArtifacts.length > 0) {
                    eventBus.fire(new DependencyArtifactRemovedEvent(dependencyArtifacts));
                }
                return dependencies.stream().map(d -> new DependencyArtifact(d.getArtifact().getGroupId(), d.getArtifact().getArtifactId(),
                        d.getArtifact().getExtension(), d.getArtifact().getClassifier(), d.getArtifact().getVersion(), d.getArtifact().getFile()));
            } catch (Exception e) {
                // A resolution failure is logged and becomes an empty result, so reload still
                // fires a resolved event, with zero artifacts.
                this.logger.logError(String.format("Error while trying to resolve dependency for project %s", this.projectMetadata.home()), e);
                return Stream.empty();
            }
        });
    }

    @Override
    public DependencyArtifact[] dependencies() {
        return this.dependencyArtifacts;
    }

    @Override
    public void initialize() {
        // Reloads only when the changed names include the language version property; a change to
        // any other setting alone is ignored.
        eventBus.register(SettingsChangedEvent.SETTINGS_CHANGED(), new OnSettingsChanged() {
            @Override
            public void onSettingsChanged(String[] modifiedSettingsName) {
                final boolean reload = Arrays.asList(modifiedSettingsName).stream().anyMatch(p -> p.equals(Settings.WLANG_VERSION_PROP_NAME()));
                if (reload) {
                    DefaultDependencyComponent.this.reload();
                }
            }
        });
    }

    @Override
    public void initialized() {
        // First resolution; until it runs, dependencies() returns the empty array set in the
        // constructor.
        reload();
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        // resolveDependencies and the settings listener dereference these three fields, so this
        // must precede initialize and initialized.
        this.logger = context.loggerFactory().createLogger(DefaultDependencyComponent.class);
        this.eventBus = projectKind.eventBus();
        this.projectMetadata = context.projectMetadata();
    }
}
