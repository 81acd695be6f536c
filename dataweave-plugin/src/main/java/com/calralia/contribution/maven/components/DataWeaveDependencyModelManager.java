/*
 * Turns a project's pom into a MavenDependencyModel tree. loadModel schedules a job, and that job
 * reads the effective model, resolves the root dependency node with transitives, and copies each
 * node recursively into nested builders. start fills the resolver and loader from MavenManager and
 * registers this object for descriptor and dependency change events; stop clears and unregisters
 * them.
 */
package com.calralia.contribution.maven.components;

import com.google.common.base.Strings;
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
import java.util.logging.Logger;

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
import org.mule.dx.platform.api.task.JobsManager;
import org.mule.dx.platform.api.task.ProgressMonitor;
import org.mule.dx.platform.api.utils.eventbus.EventBusHelper;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.maven.pom.parser.api.model.BundleScope;

/**
 * Loads a project's Maven model and its full transitive dependency tree; start must be called
 * before loadModel, because stop nulls the resolver and loader that doFetchModel uses and takes
 * this manager off the core event bus. When it
 * wraps the platform's manager, dependency model changes are passed on to that manager.
 */
public class DataWeaveDependencyModelManager implements MavenDependencyModelManager {

  private static final Logger logger = Logger.getLogger(DataWeaveDependencyModelManager.class.getName());

  @Inject
  private MavenManager mavenManager;

  @Inject
  private JobsManager jobsManager;

  @Inject
  @Core
  private IEventBus eventBus;

  /**
   * Null when the one-argument constructor is used; then onDependencyModelChanged forwards
   * nothing.
   */
  private final MavenDependencyModelManager platformDependencyModelManager;
  private final Project project;
  /**
   * Fixed at construction from the descriptor source, so a later change to the descriptor location
   * is not picked up.
   */
  private final File pom;

  /**
   * Assigned in start and nulled in stop, so doFetchModel works only between those two calls.
   */
  private MavenDependencyResolver mavenDependencyResolver;
  private MavenModelLoader mavenModelLoader;

  public DataWeaveDependencyModelManager(Project project) {
    this(null, project);
  }

  public DataWeaveDependencyModelManager(MavenDependencyModelManager platformDependencyModelManager, Project project) {
    this.platformDependencyModelManager = platformDependencyModelManager;
    this.project = project;
    // new File(URI) accepts only an absolute file: URI, so a descriptor source with another scheme
    // makes construction fail.
    this.pom = new File(project.getProjectDescriptor().getSource());
  }

  /**
   * Runs inside the job that loadModel schedules: it reads the effective model from the pom,
   * resolves the full tree from it, then maps both into the returned model, reporting progress
   * once before the work starts.
   */
  private MavenDependencyModel doFetchModel(ProgressMonitor monitor) {
    logger.info(String.format("Loading MavenDependencyModel for [%s]", project.getName()));
    monitor.reportProgress(String.format("Loading Maven model for [%s]", project.getName()));
    Model effectiveModel = mavenModelLoader.effectiveModel(pom);
    DependencyNode rootNode = mavenDependencyResolver.getDependencyNodeWithTransitive(effectiveModel);
    return mapToDependencyModel(project.getProjectDescriptor().getSource(), effectiveModel, rootNode);
  }

  @Override
  public CompletableFuture<MavenDependencyModel> loadModel() {
    // Every call schedules a fresh job and re-resolves; no model is cached between calls.
    return jobsManager.createJob("Loading Maven model",
        monitor -> {
          return doFetchModel(monitor);
        }
    ).schedule();
  }

  /**
   * The root's coordinates come from the effective model, with packaging as its type and the
   * descriptor source as its location. Each direct child of rootNode becomes a nested dependency
   * filled by populateModelBuilder, and the root pom's properties are handed down to every level.
   */
  private MavenDependencyModel mapToDependencyModel(URI location, Model model, DependencyNode rootNode) {
    final DefaultMavenDependencyModel.Builder modelBuilder = new DefaultMavenDependencyModel.Builder();
    modelBuilder.groupId(model.getGroupId());
    modelBuilder.artifactId(model.getArtifactId());
    modelBuilder.version(model.getVersion());
    modelBuilder.type(model.getPackaging());
    modelBuilder.location(location);
    modelBuilder.properties(model.getProperties());
    rootNode.getChildren().forEach(dep -> {
      final DefaultMavenDependencyModel.Builder depBuilder = modelBuilder.dependency();
      populateModelBuilder(depBuilder, dep, model.getProperties());
    });
    return modelBuilder.build();
  }

  /**
   * Recurses once per tree node, so the nested model mirrors the resolver's tree shape and depth
   * exactly; a node listed under two parents is copied under both.
   */
  private void populateModelBuilder(DefaultMavenDependencyModel.Builder modelBuilder, DependencyNode dependencyNode, Properties properties) {
    modelBuilder.groupId(dependencyNode.getArtifact().getGroupId());
    modelBuilder.artifactId(dependencyNode.getArtifact().getArtifactId());
    modelBuilder.version(dependencyNode.getArtifact().getVersion());
    modelBuilder.baseVersion(dependencyNode.getArtifact().getBaseVersion());
    modelBuilder.type(dependencyNode.getArtifact().getExtension());
    // The resolver gives "" for no classifier; the model holds none then.
    modelBuilder.classifier(Strings.emptyToNull(dependencyNode.getArtifact().getClassifier()));
    // The resolver's scope is upper-cased to match a BundleScope constant, e.g. "compile" becomes
    // COMPILE; valueOf throws IllegalArgumentException for any scope with no matching constant,
    // which aborts the whole mapping.
    modelBuilder.scope(BundleScope.valueOf(dependencyNode.getDependency().getScope().toUpperCase()));
    // Each artifact must already be resolved to a local file, since its location is that file's
    // URI.
    modelBuilder.location(dependencyNode.getArtifact().getFile().toURI());
    modelBuilder.properties(properties);
    dependencyNode.getChildren().forEach(dep -> {
      final DefaultMavenDependencyModel.Builder depBuilder = modelBuilder.dependency();
      populateModelBuilder(depBuilder, dep, properties);
    });
  }

  @Override
  public void start() {
    this.mavenDependencyResolver = mavenManager.getDependencyResolver();
    this.mavenModelLoader = mavenManager.getMavenModelLoader();
    EventBusHelper eventBusHelper = new EventBusHelper();
    // Both registrations use this object as the handler, so start and stop must pair up to avoid
    // double or stale registrations on the core bus.
    eventBusHelper.registerListener(this.eventBus, EventTypes.DESCRIPTOR_CHANGED_EVENT_TYPE, this);
    eventBusHelper.registerListener(this.eventBus, EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE, this);
  }

  @Override
  public void stop() {
    this.mavenDependencyResolver = null;
    this.mavenModelLoader = null;
    this.eventBus.unregister(EventTypes.DESCRIPTOR_CHANGED_EVENT_TYPE, this);
    this.eventBus.unregister(EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE, this);
  }

  /**
   * The incoming event is dropped; the platform manager, when there is one, gets a fresh event for
   * this project with empty change lists.
   */
  @Override
  public void onDependencyModelChanged(DependencyModelChangeEvent dependencyModelChangeEvent) {
    if (this.platformDependencyModelManager != null) {
      this.platformDependencyModelManager.onDependencyModelChanged(newDependencyModelChangeEvent());
    }
  }

  /**
   * The event carries only the project, with empty added, removed and updated lists, so receivers
   * learn that something changed but not what.
   */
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

      public DependencyModel getUpdatedModel() {
        // Handlers of this event must not call getUpdatedModel, since it always throws.
        throw new UnsupportedOperationException("Not supported");
      }

      public EventType<DependencyModelChangedEventHandler> getAssociatedType() {
        return EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE;
      }

      @Override
      public void dispatch(DependencyModelChangedEventHandler handler) {
        // Dispatch hands the handler this same event object.
        handler.onDependencyModelChanged(this);
      }
    };
  }

  @Override
  public void onProjectDescriptorContentChange(ProjectDescriptorChangedEvent projectDescriptorChangedEvent) {

  }

  @Override
  public Optional<DependencyModelMutator<MavenDependencyModel>> mutator() {
    // An empty Optional tells callers that the model cannot be edited through this manager.
    return Optional.empty();
  }

}
