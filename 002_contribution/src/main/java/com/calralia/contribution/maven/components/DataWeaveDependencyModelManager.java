package com.calralia.contribution.maven.components;

import com.google.inject.Inject;
import com.calralia.contribution.maven.components.model.DefaultMavenDependencyModel;
import com.calralia.contribution.maven.resolver.MavenDependencyResolver;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.resolver.MavenModelLoader;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import org.apache.maven.model.Model;
import org.eclipse.aether.graph.DependencyNode;
import org.mule.dx.platform.api.Core;
import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.dependency.DependencyModelMutator;
import org.mule.dx.platform.api.event.DependencyModelChangeEvent;
import org.mule.dx.platform.api.event.DependencyModelChangedEventHandler;
import org.mule.dx.platform.api.event.EventTypes;
import org.mule.dx.platform.api.event.ProjectDescriptorChangedEvent;
import org.mule.dx.platform.api.maven.MavenDependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.task.Job;
import org.mule.dx.platform.api.task.JobsManager;
import org.mule.dx.platform.api.utils.eventbus.EventBusHelper;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.maven.pom.parser.api.model.BundleScope;

/**
 * Wraps the platform's manager for a project and rebuilds its Maven model from the effective POM,
 * resolving transitive dependencies.
 */
public class DataWeaveDependencyModelManager implements MavenDependencyModelManager {

    @Inject
    private MavenManager mavenManager;
    @Inject
    private JobsManager jobsManager;
    @Inject
    @Core
    private IEventBus eventBus;

    private final MavenDependencyModelManager platformDependencyModelManager;
    private final Project project;
    private final File pom;

    private MavenDependencyResolver mavenDependencyResolver;
    private MavenModelLoader mavenModelLoader;

    /**
     * The POM file comes from the project descriptor's source URI, so that source must be a file
     * URI when the instance is built.
     */
    public DataWeaveDependencyModelManager(MavenDependencyModelManager platformDependencyModelManager, Project project) {
        this.platformDependencyModelManager = platformDependencyModelManager;
        this.project = project;
        this.pom = new File(project.getProjectDescriptor().getSource());
    }

    /**
     * Needs start() first: the loader and resolver stay null until then, and a job run after
     * stop() fails on the null loader.
     */
    @Override
    public CompletableFuture<MavenDependencyModel> loadModel() {
        // The whole load runs as a scheduled job, and the returned future completes with the model
        // or fails with the job's exception.
        Job<MavenDependencyModel> job = jobsManager.createJob("Loading maven model for " + project.getProjectDescriptor().getName(), monitor -> {
            Model effectiveModel = mavenModelLoader.effectiveModel(pom);
            monitor.reportProgress(String.format("Resolving dependencies for [%s]", project.getId()));
            // The root node stands for the project itself; only its children become dependencies
            // of the model.
            final DependencyNode rootNode = mavenDependencyResolver.getDependencyNodeWithTransitive(effectiveModel);
            monitor.reportProgress(String.format("Mapping to actual model"));
            MavenDependencyModel mavenDependencyModel = mapToDependencyModel(project.getProjectDescriptor().getSource(), effectiveModel, rootNode);
            return mavenDependencyModel;
        });
        return job.schedule();
    }

    /**
     * The top-level entry takes its coordinates from the POM model, while nested entries take
     * theirs from resolved artifacts.
     */
    private MavenDependencyModel mapToDependencyModel(URI location, Model model, DependencyNode rootNode) {
        DefaultMavenDependencyModel.Builder modelBuilder = new DefaultMavenDependencyModel.Builder();
        modelBuilder.groupId(model.getGroupId());
        modelBuilder.artifactId(model.getArtifactId());
        modelBuilder.version(model.getVersion());
        modelBuilder.type(model.getPackaging());
        modelBuilder.location(location);
        modelBuilder.properties(model.getProperties());
        rootNode.getChildren().forEach((dep) -> {
            DefaultMavenDependencyModel.Builder depBuilder = modelBuilder.dependency();
            // Each dependency gets the project's properties, not its own, and its children are
            // filled in recursively.
            populateModelBuilder(depBuilder, dep, model.getProperties());
        });
        return modelBuilder.build();
    }

    private void populateModelBuilder(DefaultMavenDependencyModel.Builder modelBuilder, DependencyNode dependencyNode, Properties properties) {
        modelBuilder.groupId(dependencyNode.getArtifact().getGroupId());
        modelBuilder.artifactId(dependencyNode.getArtifact().getArtifactId());
        modelBuilder.version(dependencyNode.getArtifact().getVersion());
        modelBuilder.baseVersion(dependencyNode.getArtifact().getBaseVersion());
        modelBuilder.type(dependencyNode.getArtifact().getExtension());
        modelBuilder.classifier(dependencyNode.getArtifact().getClassifier());
        // The Maven scope string is upper-cased to match the enum name, e.g. "test" becomes TEST;
        // a scope with no matching constant throws IllegalArgumentException.
        modelBuilder.scope(BundleScope.valueOf(dependencyNode.getDependency().getScope().toUpperCase()));
        // Needs a resolved artifact: an artifact with no file makes this line throw
        // NullPointerException.
        modelBuilder.location(dependencyNode.getArtifact().getFile().toURI());
        modelBuilder.properties(properties);
        // Recursion follows the resolved tree as given, so depth equals the depth of that graph.
        dependencyNode.getChildren().forEach((dep) -> {
            DefaultMavenDependencyModel.Builder depBuilder = modelBuilder.dependency();
            populateModelBuilder(depBuilder, dep, properties);
        });
    }

    /**
     * Resolver and loader must be set before loadModel() is called; this object then listens for
     * descriptor and dependency changes.
     */
    public void start() {
        this.mavenDependencyResolver = mavenManager.getDependencyResolver();
        this.mavenModelLoader = mavenManager.getMavenModelLoader();
        EventBusHelper eventBusHelper = new EventBusHelper();
        eventBusHelper.registerListener(this.eventBus, EventTypes.DESCRIPTOR_CHANGED_EVENT_TYPE, this);
        eventBusHelper.registerListener(this.eventBus, EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE, this);
    }

    public void stop() {
        this.mavenDependencyResolver = null;
        this.mavenModelLoader = null;
    }

    /**
     * The incoming event is dropped; the platform manager gets a fresh event for this project with
     * empty change lists.
     */
    @Override
    public void onDependencyModelChanged(DependencyModelChangeEvent dependencyModelChangeEvent) {
        this.platformDependencyModelManager.onDependencyModelChanged(newDependencyModelChangeEvent());
    }

    private DependencyModelChangeEvent newDependencyModelChangeEvent() {
        return new DependencyModelChangeEvent() {
            public Project getProject() {
                return project;
            }

            public List<DependencyModel> getUpdatedDependencies() {
                return List.of();
            }

            public List<DependencyModel> getRemovedDependencies() {
                return List.of();
            }

            public List<DependencyModel> getAddedDependencies() {
                return List.of();
            }

            // Callers must not ask this event for an updated model; it always throws.
            public DependencyModel getUpdatedModel() {
                throw new UnsupportedOperationException("Not supported");
            }

            public EventType<DependencyModelChangedEventHandler> getAssociatedType() {
                return EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE;
            }

            @Override
            public void dispatch(DependencyModelChangedEventHandler handler) {
                handler.onDependencyModelChanged(this);
            }
        };
    }

    /**
     * Descriptor changes are taken but nothing is done with them here.
     */
    public void onProjectDescriptorContentChange(ProjectDescriptorChangedEvent projectDescriptorChangedEvent) {

    }

    /**
     * No mutator is offered, so callers cannot edit this model through this manager.
     */
    public Optional<DependencyModelMutator<MavenDependencyModel>> mutator() {
        return Optional.empty();
    }
}
