// Stand-in for the platform API: gives projects of a nature the platform's dependency model manager.
package org.mule.dx.platform.api.maven;

import org.mule.dx.platform.api.dependency.DependencyModelManagerFactory;
import org.mule.dx.platform.api.project.Project;

public class NaturedBasedMavenDependencyModelManagerFactory implements DependencyModelManagerFactory {

  private final String nature;

  public NaturedBasedMavenDependencyModelManagerFactory(String nature) {
    this.nature = nature;
  }

  @Override
  public boolean applies(Project project) {
    return project.hasNature(nature);
  }

  @Override
  public MavenDependencyModelManager create(Project project) {
    return new PlatformMavenDependencyModelManager(project);
  }
}
