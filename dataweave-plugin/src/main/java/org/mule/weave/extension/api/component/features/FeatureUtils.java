package org.mule.weave.extension.api.component.features;

import org.mule.dx.platform.api.project.Project;

public class FeatureUtils {

  private FeatureUtils() {
  }

  /**
   * True when the project's {@link FeatureDescriptorComponent} lists the feature; false when the
   * project has no descriptor.
   */
  public static boolean supports(Feature feature, Project project) {
    return project.<FeatureDescriptorComponent>getComponent(FeatureDescriptorComponent.class)
        .map(descriptor -> descriptor.features().contains(feature))
        .orElse(false);
  }
}
