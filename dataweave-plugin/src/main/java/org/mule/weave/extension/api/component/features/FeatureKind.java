package org.mule.weave.extension.api.component.features;

/**
 * The kinds of project capability a feature can provide.
 */
public enum FeatureKind {

  PROJECT_STRUCTURE,
  BUILD_COMPONENT,
  DEPENDENCY_MANAGER,
  SAMPLE_DATA
}
