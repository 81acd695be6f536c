// Stand-in for the platform API: the platform's own dependency model manager; its model is the
// project's descriptor coordinates (no group or type known) with no dependencies; it logs the
// dependency model changes it receives.
package org.mule.dx.platform.api.maven;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Logger;

import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.dependency.DependencyModelMutator;
import org.mule.dx.platform.api.event.DependencyModelChangeEvent;
import org.mule.dx.platform.api.event.ProjectDescriptorChangedEvent;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.project.ProjectDescriptor;

class PlatformMavenDependencyModelManager implements MavenDependencyModelManager {

  private static final Logger LOGGER = Logger.getLogger(PlatformMavenDependencyModelManager.class.getName());

  private final Project project;

  PlatformMavenDependencyModelManager(Project project) {
    this.project = project;
  }

  @Override
  public CompletableFuture<MavenDependencyModel> loadModel() {
    return CompletableFuture.completedFuture(new DescriptorModel(project.getProjectDescriptor()));
  }

  @Override
  public Optional<DependencyModelMutator<MavenDependencyModel>> mutator() {
    return Optional.empty();
  }

  @Override
  public void onDependencyModelChanged(DependencyModelChangeEvent event) {
    LOGGER.info("Dependency model changed: " + event.getProject().getName());
  }

  @Override
  public void onProjectDescriptorContentChange(ProjectDescriptorChangedEvent event) {
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {
  }

  private static final class DescriptorModel implements MavenDependencyModel {

    private final ProjectDescriptor descriptor;

    DescriptorModel(ProjectDescriptor descriptor) {
      this.descriptor = descriptor;
    }

    @Override
    public String getId() {
      return getArtifactId() + ":" + getVersion();
    }

    @Override
    public URI getLocation() {
      return descriptor.getSource();
    }

    @Override
    public Collection<DependencyModel> getDependencies() {
      return List.of();
    }

    @Override
    public String getGroupId() {
      return null;
    }

    @Override
    public String getArtifactId() {
      return descriptor.getName();
    }

    @Override
    public String getVersion() {
      return descriptor.getVersion();
    }

    @Override
    public String getType() {
      return null;
    }

    @Override
    public Optional<String> getClassifier() {
      return Optional.empty();
    }
  }
}
