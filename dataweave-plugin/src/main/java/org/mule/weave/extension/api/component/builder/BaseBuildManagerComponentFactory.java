/*
 * Component factory whose associatedType defaults to WeaveBuildComponent, so implementations need
 * not declare it.
 */
package org.mule.weave.extension.api.component.builder;

import org.mule.dx.platform.api.component.ComponentFactory;

/**
 * Factories of the project's {@link WeaveBuildComponent}.
 */
public interface BaseBuildManagerComponentFactory extends ComponentFactory<WeaveBuildComponent> {

  default Class<? super WeaveBuildComponent> associatedType() {
    return WeaveBuildComponent.class;
  }
}
