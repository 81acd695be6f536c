// Stand-in for the platform API: builds a project whose components come from the registered
// component factories.
package org.mule.dx.platform.api.project;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.net.URI;
import java.util.Set;

import org.mule.dx.platform.api.component.ComponentFactory;

public class ProjectBuilder {

  @Inject(optional = true)
  private Injector injector;
  @Inject(optional = true)
  private Set<ComponentFactory<?>> componentFactories = Set.of();

  private String id;
  private URI location;
  private ProjectDescriptor descriptor;

  public ProjectBuilder id(String id) {
    this.id = id;
    return this;
  }

  public ProjectBuilder location(URI location) {
    this.location = location;
    return this;
  }

  public ProjectBuilder descriptor(ProjectDescriptor descriptor) {
    this.descriptor = descriptor;
    return this;
  }

  public Project build() {
    return new DefaultProject(id, location, descriptor, componentFactories, injector);
  }
}
