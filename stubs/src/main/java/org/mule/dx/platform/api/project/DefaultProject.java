// Stand-in for the platform API: the project the builder makes; each component is created by the
// first applicable factory of exactly the requested type, injected, started and kept.
package org.mule.dx.platform.api.project;

import com.google.inject.Injector;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.component.ComponentLifecycle;

final class DefaultProject implements Project {

  private final String id;
  private final URI location;
  private final ProjectDescriptor descriptor;
  private final List<ComponentFactory<?>> componentFactories;
  private final Injector injector;
  private final Map<Class<?>, ComponentLifecycle> components = new HashMap<>();

  DefaultProject(String id, URI location, ProjectDescriptor descriptor, Set<ComponentFactory<?>> componentFactories,
                 Injector injector) {
    this.id = id;
    this.location = location;
    this.descriptor = descriptor;
    this.componentFactories = List.copyOf(componentFactories);
    this.injector = injector;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getName() {
    return descriptor.getName() != null ? descriptor.getName() : id;
  }

  @Override
  public URI getLocation() {
    return location;
  }

  @Override
  public ProjectDescriptor getProjectDescriptor() {
    return descriptor;
  }

  @Override
  public boolean hasNature(String nature) {
    return descriptor.getNatures().contains(nature);
  }

  // Synchronized (reentrant): a factory may ask this project for other components while creating one.
  @Override
  @SuppressWarnings("unchecked")
  public synchronized <T> Optional<T> getComponent(Class<? super T> type) {
    ComponentLifecycle component = components.get(type);
    if (component == null) {
      final Optional<ComponentFactory<?>> factory = componentFactories.stream()
          .filter(cf -> type.equals(cf.associatedType()) && cf.applies(this))
          .findFirst();
      if (factory.isEmpty()) {
        return Optional.empty();
      }
      component = factory.get().create(this);
      if (injector != null) {
        injector.injectMembers(component);
      }
      component.start();
      components.put(type, component);
    }
    return Optional.of((T) component);
  }
}
