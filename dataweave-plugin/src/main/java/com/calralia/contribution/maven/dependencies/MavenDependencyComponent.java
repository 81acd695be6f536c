/*
 * Turns a project's Maven dependency model into a flat list of DependencyArtifact values, tracks
 * the wlang version found among them, and reports each load on the project event bus. Calls must
 * come in this order: injectContext, then initialize, then initialized. initialize builds the
 * BuildModel and watches file changes, and initialized does the first load on the calling thread.
 * When a file the BuildModel was loaded from changes, reload schedules another load as a job.
 */
package com.calralia.contribution.maven.dependencies;

import com.calralia.contribution.maven.resolver.MavenModelLoader;
import com.calralia.contribution.maven.resolver.MavenResolverException;
import com.calralia.contribution.maven.resolver.strategy.BuildModel;
import com.calralia.contribution.maven.resolver.strategy.BuildModelFactory;
import com.calralia.contribution.maven.utils.FilterUtils;
import com.calralia.contribution.project.ProjectKindContextAware;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.FileChangeType;
import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.weave.extension.api.component.dependency.DependencyArtifact;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.services.events.FileChangedEvent;
import org.mule.weave.lsp.services.events.OnFileChanged;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.utils.JavaLoggerForwarder;
import org.mule.weave.lsp.utils.URLUtils;

import scala.Option;

public class MavenDependencyComponent implements WeaveDependencyComponent, ProjectKindContextAware {

    private ProjectMetadata projectMetadata;

    private File pomFile;

    private InternalEventBus eventBus;

    private ClientLogger loggerService;
    private JobManagerService jobManagerService;

    private MavenDependencyModelManager mavenDependencyModelManager;
    private MavenModelLoader mavenModelLoader;

    /**
     * Replaced as a whole on each successful load; after a failed load the previous list stays.
     */
    private List<DependencyArtifact> dependencyArtifacts = new ArrayList<>();

    /**
     * Starts as the configured wlang version from injectContext and is overwritten on each load.
     */
    private String languageVersion;

    /**
     * Built once in initialize, and used only to decide which changed files trigger a reload.
     */
    private BuildModel buildModel;

    public MavenDependencyComponent(File pomFile, MavenDependencyModelManager mavenDependencyModelManager, MavenModelLoader mavenModelLoader) {
        this.pomFile = pomFile;
        this.mavenDependencyModelManager = mavenDependencyModelManager;
        this.mavenModelLoader = mavenModelLoader;
    }

    @Override
    public String dwVersion() {
        return languageVersion;
    }

    @Override
    public void initialize() {
        loggerService.logDebug("Dependency Manager: " + this.getClass() + ". Initializing.");
        // The BuildModel receives the root pom's effective model and a function that loads the
        // effective model of any other pom file it asks for.
        this.buildModel = BuildModelFactory.createBuildModel(mavenModelLoader.effectiveModel(pomFile), f -> mavenModelLoader.effectiveModel(f));
        eventBus.register(FileChangedEvent.FILE_CHANGED_EVENT(), new OnFileChanged() {
            @Override
            public void onFileChanged(String uri, FileChangeType changeType) {
                // Created and Deleted events are ignored; a URI that isn't a file yields an empty
                // Option, so exists is false and nothing reloads.
                if (changeType.equals(FileChangeType.Changed)) {
                    final Option<File> maybeFile = URLUtils.toFile(uri);
                    if (maybeFile.exists(f -> buildModel.isLoadedFrom(f))) {
                        reload();
                    }
                }
            }
        });
    }

    @Override
    public void initialized() {
        // Unlike reload, this first load runs synchronously before initialization is logged as
        // finished.
        reloadArtifacts();
        loggerService.logDebug("Dependency Manager: " + this.getClass() + ". Initialized.");
    }


    @Override
    public void reload() {
        jobManagerService.schedule(cancelable -> {
            reloadArtifacts();
        }, "Loading Maven dependencies", "Resolving Maven dependencies from Maven pom file.");
    }

    private void reloadArtifacts() {
        try {
            loggerService.logDebug(String.format("Loading artifacts from: %s", pomFile.getPath()));
            // The interceptLog call forwards java.util.logging output to the client logger.
            JavaLoggerForwarder.interceptLog(loggerService, () -> {
                final MavenDependencyModel mavenDependencyModel;
                try {
                    // get() waits for the job that loadModel scheduled; any failure is logged,
                    // then rethrown as MavenResolverException, which the outer catch logs again.
                    // On that path no events fire and the old artifacts and version stay.
                    mavenDependencyModel = mavenDependencyModelManager.loadModel().get();
                } catch (Exception e) {
                    loggerService.logError(String.format("Exception while loading dependencies from: %s", pomFile.getAbsoluteFile()), e);
                    throw new MavenResolverException(e);
                }
                // The previous artifacts are reported as removed before the new set is reported as
                // resolved, so listeners drop the old set before taking on the new one.
                if (dependencyArtifacts != null && dependencyArtifacts.size() > 0) {
                    eventBus.fire(new DependencyArtifactRemovedEvent(dependencyArtifacts.toArray(new DependencyArtifact[]{})));
                }
                final Collection<DependencyModel> dependencies = mavenDependencyModel.getDependencies();
                if (!dependencies.isEmpty()) {
                    List<DependencyModel> flattenedDependencies = flatten(dependencies);
                    // The version comes from the first dependency with artifactId "wlang" in
                    // depth-first order. For example, if direct dependency A has child wlang
                    // 2.4.0, the result is "2.4.0"; with no wlang anywhere, the configured version
                    // is used.
                    languageVersion = flattenedDependencies.stream()
                            .map(d -> (MavenDependencyModel) d)
                            .filter(d -> d.getArtifactId().equals("wlang")).map(d -> d.getVersion())
                            .findFirst().orElse(this.projectMetadata.settings().wlangVersion().value());
                    // Dependencies of type "pom" are left out of the artifacts, though they still
                    // count in the wlang search above; an absent classifier becomes null.
                    dependencyArtifacts = flattenedDependencies.stream()
                            .map(d -> (MavenDependencyModel) d)
                            .filter(d -> !d.getType().equals("pom"))
                            .map(d -> new DependencyArtifact(d.getGroupId(), d.getArtifactId(), d.getType(), d.getClassifier().orElse(null), d.getVersion(), new File(d.getLocation())))
                            .collect(Collectors.toList());

                    loggerService.logDebug("All dependencies were loaded successfully.");
                    eventBus.fire(new DependencyArtifactResolvedEvent(dependencyArtifacts.toArray(new DependencyArtifact[0])));
                } else {
                    // Even with no dependencies, a resolved event with an empty array still fires,
                    // so listeners learn that there are now zero artifacts.
                    dependencyArtifacts = new ArrayList<>();
                    languageVersion = this.projectMetadata.settings().wlangVersion().value();
                    loggerService.logDebug("No dependency was detected.");
                    eventBus.fire(new DependencyArtifactResolvedEvent(dependencyArtifacts.toArray(new DependencyArtifact[0])));
                }
                return null;
            });
        } catch (Exception e) {
            loggerService.logError(String.format("Exception while resolving dependencies from: %s", pomFile.getAbsoluteFile()), e);
        }
    }

    /**
     * Walks the tree depth-first, each node before its children, then filters through
     * FilterUtils.distinctByKey on getId. For A→[C] and B→[C], the order before the filter is A,
     * C, B, C.
     */
    private List<DependencyModel> flatten(Collection<DependencyModel> dependencies) {
        return dependencies.stream()
                .flatMap(d -> flatten(d))
                .filter(FilterUtils.distinctByKey(dm -> dm.getId()))
                .collect(Collectors.toList());
    }

    /**
     * Recursion depth equals the depth of the dependency tree.
     */
    private Stream<DependencyModel> flatten(DependencyModel dependencyModel) {
        return Stream.concat(Stream.of(dependencyModel), dependencyModel.getDependencies()
                .stream().flatMap(d -> flatten(d)));
    }

    @Override
    public DependencyArtifact[] dependencies() {
        // A new array is built on each call, so callers cannot alter the stored list through it.
        return dependencyArtifacts.toArray(new DependencyArtifact[]{});
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        // All of these fields must be set before initialize, because initialize and
        // reloadArtifacts use the logger, event bus, job manager and settings without null checks.
        this.projectMetadata = context.projectMetadata();
        this.loggerService = context.loggerFactory().createLogger(MavenDependencyComponent.class);
        this.jobManagerService = projectKind.toolingService(JobManagerService.class);
        this.eventBus = projectKind.eventBus();
        this.languageVersion = this.projectMetadata.settings().wlangVersion().value();
    }
}
