// Stand-in for the platform API: creates a project's dependency model manager, the component
// looked up by the manager type.
package org.mule.dx.platform.api.dependency;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.project.Project;

public interface DependencyModelManagerFactory extends ComponentFactory<MavenDependencyModelManager> {

  @Override
  default Class<? super MavenDependencyModelManager> associatedType() {
    return MavenDependencyModelManager.class;
  }

  @Override
  MavenDependencyModelManager create(Project project);
}
