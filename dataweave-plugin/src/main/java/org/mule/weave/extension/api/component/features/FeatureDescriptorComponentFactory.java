/*
 * Ties every factory of this kind to FeatureDescriptorComponent through a default associatedType,
 * which implementers inherit unless they override it.
 */
package org.mule.weave.extension.api.component.features;

import org.mule.dx.platform.api.component.ComponentFactory;

/**
 * Factories of the project's {@link FeatureDescriptorComponent}.
 */
public interface FeatureDescriptorComponentFactory extends ComponentFactory<FeatureDescriptorComponent> {

  default Class<? super FeatureDescriptorComponent> associatedType() {
    return FeatureDescriptorComponent.class;
  }
}
