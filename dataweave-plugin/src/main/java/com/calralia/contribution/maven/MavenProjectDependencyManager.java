/*
 * Turns a project's Maven build into a list of DependencyArtifact entries and a DataWeave language
 * level, and announces each change on the LSP event bus. start loads once on the calling thread
 * and then subscribes to file-change events. A change to a file the current BuildModel was loaded
 * from calls reload, which schedules the same load as a background job. Each load rebuilds the
 * BuildModel from the effective pom, reads the dependency tree from the DX dependency model
 * manager, flattens it, and replaces dependencyArtifacts and languageVersion. It fires a removal
 * event for the old artifacts before a resolved event for the new ones.
 */
package com.calralia.contribution.maven;

import com.calralia.contribution.maven.resolver.MavenModelLoader;
import com.calralia.contribution.maven.resolver.strategy.BuildModel;
import com.calralia.contribution.maven.resolver.strategy.BuildModelFactory;
import com.calralia.contribution.maven.utils.FilterUtils;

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
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.Project;
import org.mule.weave.lsp.project.components.DependencyArtifact;
import org.mule.weave.lsp.project.components.ProjectDependencyManager;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.services.events.FileChangedEvent;
import org.mule.weave.lsp.services.events.OnFileChanged;
import org.mule.weave.lsp.utils.EventBus;
import org.mule.weave.lsp.utils.JavaLoggerForwarder;
import org.mule.weave.lsp.utils.URLUtils;

import scala.Option;

public class MavenProjectDependencyManager implements ProjectDependencyManager {

    private final Project project;
    private final File pomFile;
    /**
     * Serves two roles: it carries the file-change subscription made in start, and it carries the
     * artifact removed and resolved events fired by each load.
     */
    private EventBus eventBus;
    private ClientLogger loggerService;
    private JobManagerService jobManagerService;
    private MavenDependencyModelManager mavenDependencyModelManager;
    private MavenModelLoader mavenModelLoader;
    /**
     * Replaced as a whole list on each load, never changed in place. It starts empty, so the first
     * removal event carries no artifacts.
     */
    private List<DependencyArtifact> dependencyArtifacts = new ArrayList<>();
    /**
     * Starts as the project's configured wlang version. A load overwrites it with the version of
     * the first wlang dependency found, or resets it to the setting.
     */
    private String languageVersion;
    /**
     * Null until a load gets past BuildModel creation. The file-change listener reads it to decide
     * whether a change matters.
     */
    private BuildModel buildModel;

    public MavenProjectDependencyManager(Project project,
                                         File pomFile,
                                         EventBus eventBus,
                                         ClientLogger loggerService,
                                         JobManagerService jobManagerService,
                                         MavenDependencyModelManager mavenDependencyModelManager,
                                         MavenModelLoader mavenModelLoader) {
        this.project = project;
        this.pomFile = pomFile;
        this.eventBus = eventBus;
        this.loggerService = loggerService;
        this.jobManagerService = jobManagerService;
        this.mavenDependencyModelManager = mavenDependencyModelManager;
        this.mavenModelLoader = mavenModelLoader;
        this.languageVersion = project.settings().wlangVersion().value();
    }

    @Override
    public String languageLevel() {
        return this.languageVersion;
    }

    @Override
    public void start() {
        // The first load runs on the caller's thread and passes false, so the DX dependency model
        // manager is not told of a change. Only reloads triggered later pass true.
        reloadArtifacts(false);
        this.eventBus.register(FileChangedEvent.FILE_CHANGED_EVENT(), new OnFileChanged() {
            @Override
            public void onFileChanged(String uri, FileChangeType changeType) {
                // Created and Deleted events are ignored, so adding or removing a parent pom alone
                // triggers no reload.
                if (changeType.equals(FileChangeType.Changed)) {
                    Option<File> maybeFile = URLUtils.toFile(uri);
                    // Reload only when the changed file is one the current build model was loaded
                    // from, such as the pom or a parent.
                    // Until a build model has loaded, only the pom itself counts.
                    if (maybeFile.exists(f -> buildModel == null ? f.equals(pomFile) : buildModel.isLoadedFrom(f))) {
                        reload();
                    }
                }
            }
        });

    }

    @Override
    public void reload() {
        // The load runs as a job managed by the job manager rather than on the event thread. The
        // cancelable handle is not consulted, so a started load runs to completion.
        this.jobManagerService.schedule((cancelable) -> {
            reloadArtifacts(true);
        }, "Loading Maven Dependencies", "Loading Maven Dependencies.");
    }

    private void reloadArtifacts(boolean notifyDependencyModelManagerFromDX) {
        try {
            this.loggerService.logDebug("Loading artifacts from: " + this.pomFile.getPath());
            // The load runs inside JavaLoggerForwarder.interceptLog with the client logger.
            JavaLoggerForwarder.interceptLog(this.loggerService, () -> {
                try {
                    // The BuildModel is built from the pom's effective model plus a loader for
                    // other files. It is assigned before the dependencies are read, so the file
                    // listener follows the new model even if a later step fails.
                    this.buildModel = BuildModelFactory.createBuildModel(this.mavenModelLoader.effectiveModel(this.pomFile),
                            (f) -> this.mavenModelLoader.effectiveModel(f));
                    MavenDependencyModel mavenDependencyModel =
                            this.mavenDependencyModelManager.loadModel().get();
                    if (notifyDependencyModelManagerFromDX) {
                        // Reached only on the reload path, after the DX model has loaded.
                        mavenDependencyModelManager.onDependencyModelChanged(null);
                    }
                    Collection<DependencyModel> dependencies = mavenDependencyModel.getDependencies();
                    // Both branches fire a removal event for the old artifacts and then a resolved
                    // event. Listeners therefore see the same removed-then-resolved order whether
                    // or not dependencies exist.
                    if (!dependencies.isEmpty()) {
                        // The removal event carries the artifacts of the previous load and is
                        // fired before the new list replaces them.
                        this.eventBus.fire(new DependencyArtifactRemovedEvent(this.dependencyArtifacts.toArray(new DependencyArtifact[0])));
                        List<DependencyModel> flattenedDependencies = flatten(dependencies);
                        // The first wlang dependency in flattened pre-order wins. For example,
                        // with direct dependencies [A, W] where A depends on X, the order is A, X,
                        // W. If no dependency has artifactId wlang, the project setting is used. A
                        // dependency that is not a MavenDependencyModel makes the cast throw,
                        // which lands in the inner catch.
                        this.languageVersion = flattenedDependencies.stream()
                                .map(d -> (MavenDependencyModel) d)
                                .filter(d -> d.getArtifactId().equals("wlang"))
                                .map(d -> d.getVersion())
                                .findFirst()
                                .orElse(project.settings().wlangVersion().value());

                        // A missing classifier becomes null, and each dependency's location string
                        // becomes the artifact's File.
                        this.dependencyArtifacts = flattenedDependencies.stream()
                                .map(d -> (MavenDependencyModel) d)
                                .map(dependencyModel -> new DependencyArtifact(
                                        dependencyModel.getGroupId(),
                                        dependencyModel.getArtifactId(),
                                        dependencyModel.getType(),
                                        dependencyModel.getClassifier().orElse(null),
                                        dependencyModel.getVersion(),
                                        new File(dependencyModel.getLocation())
                                )).collect(Collectors.toList());
                        // We sent the event once all the artifacts are loaded
                        this.eventBus.fire(new DependencyArtifactResolvedEvent(this.dependencyArtifacts.toArray(new DependencyArtifact[0])));
                        this.loggerService.logDebug("All dependencies were loaded successfully.");
                    } else {
                        this.loggerService.logDebug("No dependency was detected.");
                        this.eventBus.fire(new DependencyArtifactRemovedEvent(this.dependencyArtifacts.toArray(new DependencyArtifact[0])));
                        this.dependencyArtifacts = new ArrayList<>();
                        // With no dependencies, the level falls back to the project's configured
                        // wlang version.
                        this.languageVersion = project.settings().wlangVersion().value();
                        this.eventBus.fire(new DependencyArtifactResolvedEvent(new DependencyArtifact[0]));
                    }

                } catch (Exception e1) {
                    // Failures inside the load are logged here and not rethrown, so neither start
                    // nor the reload job sees them. Fields keep whatever values were assigned
                    // before the failure.
                    this.loggerService.logError(String.format("Exception while loading model from: %s", pomFile.getAbsoluteFile()), e1);
                }
                // The value returned to interceptLog is unused, so null is enough.
                return null;
            });
        } catch (Exception e) {
            // Catches failures raised by interceptLog itself, outside the inner load.
            this.loggerService.logError(String.format("Exception while resolving dependencies from: %s", pomFile.getAbsoluteFile()), e);
        }
    }

    private List<DependencyModel> flatten(Collection<DependencyModel> dependencies) {
        // Flattens every root and its descendants in pre-order, then filters the stream with
        // FilterUtils.distinctByKey on getId().
        return dependencies.stream()
                .flatMap(d -> flatten(d))
                .filter(FilterUtils.distinctByKey(dm -> dm.getId()))
                .collect(Collectors.toList());

    }

    private Stream<DependencyModel> flatten(DependencyModel dependencyModel) {
        // Yields the node before its children, depth first. For example, A with children B and C,
        // where B has child D, yields A, B, D, C.
        return Stream.concat(Stream.of(dependencyModel), dependencyModel.getDependencies().stream().flatMap(d -> flatten(d)));
    }

    @Override
    public DependencyArtifact[] dependencies() {
        // Returns a new array each call, so callers cannot change the internal list through it.
        return dependencyArtifacts.toArray(new DependencyArtifact[0]);
    }

}
