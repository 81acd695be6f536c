/*
 * Creates the Maven structure component for projects that carry the Maven PROJECT_STRUCTURE
 * feature. The singleton keeps the injected MavenManager. For each project it pairs the manager's
 * model loader with the pom that PomUtils locates, so each component is bound to its own project's
 * pom.
 */
package com.calralia.contribution.maven.structure;

import com.google.inject.Inject;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.utils.PomUtils;

import java.io.File;

import javax.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.extension.api.component.structure.BaseProjectStructureComponentFactory;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;

@Singleton
public class MavenProjectStructureProviderFactory implements BaseProjectStructureComponentFactory {

  private MavenManager mavenManager;


  @Inject
  public MavenProjectStructureProviderFactory(MavenManager mavenManager) {
    this.mavenManager = mavenManager;
  }

  public boolean applies(Project project) {
    return FeatureUtils.supports(new Feature("MAVEN", FeatureKind.PROJECT_STRUCTURE), project);
  }

  @Override
  public WeaveProjectStructureComponent create(Project project) {
    File pom = PomUtils.getPom(project);
    // The loader is fetched from the manager when the component is created, and the component
    // keeps it for every later structure call.
    return new MavenProjectStructureComponent(mavenManager.getMavenModelLoader(), pom);
  }
}
