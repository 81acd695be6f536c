package org.mule.weave.extension.api.component.features;

import java.util.List;

import org.mule.dx.platform.api.component.ComponentLifecycle;

/**
 * Lists the features a project declares; other factories apply by them.
 */
public class FeatureDescriptorComponent implements ComponentLifecycle {

  private final List<Feature> features;

  public FeatureDescriptorComponent(Feature... features) {
    this.features = List.of(features);
  }

  public List<Feature> features() {
    return features;
  }

  @Override
  public void start() {}

  @Override
  public void stop() {}
}
