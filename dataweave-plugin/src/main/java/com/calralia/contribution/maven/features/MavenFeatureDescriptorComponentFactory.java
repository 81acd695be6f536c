/*
 * Declares which Maven-backed capabilities a project has. A project qualifies when it carries the
 * Maven nature, and it is then described by four features, all tagged "MAVEN": project structure,
 * build, dependency management and sample data. The sample-data and structure factories check for
 * these features before they create their own components.
 */
package com.calralia.contribution.maven.features;

import com.google.inject.Singleton;
import com.calralia.contribution.maven.project.MavenProjectInitializer;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponent;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponentFactory;
import org.mule.weave.extension.api.component.features.FeatureKind;

@Singleton
public class MavenFeatureDescriptorComponentFactory implements FeatureDescriptorComponentFactory {

  public boolean applies(Project project) {
    // This is the nature that MavenProjectInitializer sets on the descriptor it builds from a
    // project's pom.xml.
    return project.hasNature(MavenProjectInitializer.MAVEN_NATURE);
  }

  @Override
  public FeatureDescriptorComponent create(Project project) {
    return new FeatureDescriptorComponent(
        new Feature("MAVEN", FeatureKind.PROJECT_STRUCTURE),
        new Feature("MAVEN", FeatureKind.BUILD_COMPONENT),
        new Feature("MAVEN", FeatureKind.DEPENDENCY_MANAGER),
        new Feature("MAVEN", FeatureKind.SAMPLE_DATA)
    );
  }
}
