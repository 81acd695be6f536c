// Stand-in for the platform API: a project component that loads the project's Maven dependency
// model and listens to descriptor and dependency changes.
package org.mule.dx.platform.api.maven;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.dx.platform.api.dependency.DependencyModelMutator;
import org.mule.dx.platform.api.event.DependencyModelChangedEventHandler;
import org.mule.dx.platform.api.event.ProjectDescriptorChangedEventHandler;

public interface MavenDependencyModelManager
    extends ComponentLifecycle, DependencyModelChangedEventHandler, ProjectDescriptorChangedEventHandler {

  CompletableFuture<MavenDependencyModel> loadModel();

  Optional<DependencyModelMutator<MavenDependencyModel>> mutator();
}
