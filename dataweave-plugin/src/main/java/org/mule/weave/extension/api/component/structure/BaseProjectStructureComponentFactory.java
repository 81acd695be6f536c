/*
 * Gives every project structure factory WeaveProjectStructureComponent as its associated type by
 * default, so implementers need not restate it.
 */
package org.mule.weave.extension.api.component.structure;

import org.mule.dx.platform.api.component.ComponentFactory;

/**
 * Factories of the project's {@link WeaveProjectStructureComponent}.
 */
public interface BaseProjectStructureComponentFactory extends ComponentFactory<WeaveProjectStructureComponent> {

  default Class<? super WeaveProjectStructureComponent> associatedType() {
    return WeaveProjectStructureComponent.class;
  }
}
