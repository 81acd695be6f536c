/*
 * Component factory whose associatedType defaults to WeaveDependencyComponent, so implementations
 * need not declare it themselves.
 */
package org.mule.weave.extension.api.component.dependency;

import org.mule.dx.platform.api.component.ComponentFactory;

/**
 * Factories of the project's {@link WeaveDependencyComponent}.
 */
public interface BaseDependencyComponentFactory extends ComponentFactory<WeaveDependencyComponent> {

  default Class<? super WeaveDependencyComponent> associatedType() {
    return WeaveDependencyComponent.class;
  }
}
