/*
 * Registers MavenSampleDataComponent as the SampleDataComponent for projects that have the Maven
 * BUILD_COMPONENT feature. create returns a new component each time, and its fields stay null
 * until injectContext is called on it.
 */
package com.calralia.contribution.maven.sample;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.lsp.project.components.SampleDataComponent;

@Singleton
public class MavenSampleDataComponentFactory implements ComponentFactory<SampleDataComponent> {

  @Override
  public Class<? super SampleDataComponent> associatedType() {
    return SampleDataComponent.class;
  }

  public boolean applies(Project project) {
    // This feature is one of those MavenFeatureDescriptorComponentFactory declares for
    // Maven-nature projects.
    return FeatureUtils.supports(new Feature("MAVEN", FeatureKind.BUILD_COMPONENT), project);
  }

  @Override
  public SampleDataComponent create(Project project) {
    return new MavenSampleDataComponent();
  }
}
