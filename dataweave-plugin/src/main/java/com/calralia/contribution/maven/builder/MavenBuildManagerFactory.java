/*
 * Gives projects that declare the MAVEN build-component feature a MavenBuildComponent bound to
 * their pom. Every component it creates shares the single Maven runner injected into this
 * singleton.
 */
package com.calralia.contribution.maven.builder;

import com.google.inject.Inject;
import com.calralia.contribution.maven.utils.PomUtils;

import java.io.File;

import javax.inject.Singleton;

import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.builder.BaseBuildManagerComponentFactory;
import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;

@Singleton
public class MavenBuildManagerFactory implements BaseBuildManagerComponentFactory {

  private Maven maven;

  @Inject
  public MavenBuildManagerFactory(Maven maven) {
    this.maven = maven;
  }

  @Override
  public Class<? super WeaveBuildComponent> associatedType() {
    return WeaveBuildComponent.class;
  }

  @Override
  public boolean applies(Project project) {
    // Only projects whose features include MAVEN as a BUILD_COMPONENT get a Maven build; for all
    // others this factory is skipped.
    return FeatureUtils.supports(new Feature("MAVEN", FeatureKind.BUILD_COMPONENT), project);
  }

  @Override
  public WeaveBuildComponent create(Project project) {
    // The pom is located through PomUtils on each call, so each project's component runs Maven on
    // its own pom file.
    final File pom = PomUtils.getPom(project);
    return new MavenBuildComponent(this.maven, pom);
  }
}
