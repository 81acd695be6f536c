package com.calralia.contribution.maven.project;

import com.google.inject.Inject;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.resolver.strategy.BuildModel;
import com.calralia.contribution.maven.resolver.strategy.BuildModelFactory;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.maven.model.Model;
import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.weave.extension.api.project.Nature;
import org.mule.weave.extension.api.project.ProjectInitializer;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Claims a project for Maven only when its home holds a pom.xml and at least one module in the
 * build is packaged as dw-library.
 */
public class MavenProjectInitializer implements ProjectInitializer {

  private static Logger LOGGER = Logger.getLogger(MavenProjectInitializer.class.getName());

  /**
   * Nature id shared with the feature factory, which tests for it to decide whether Maven features
   * apply.
   */
  public static final String MAVEN_NATURE = Nature.nature("MAVEN");
  private MavenManager mavenManager;


  @Inject
  public MavenProjectInitializer(MavenManager mavenManager) {
    this.mavenManager = mavenManager;
  }

  /**
   * Never throws: a missing pom or any failure while loading the model both report the project as
   * not supported.
   */
  @Override
  public boolean supports(ProjectMetadata projectMetadata) {
    final File pomFile = getPomFile(projectMetadata.home());
    if (pomFile.exists()) {
      try {
        BuildModel buildModel = buildModel(pomFile);
        return isWeavePom(buildModel);
      } catch (Exception e) {
        // The pom should exist but something weird happen while
        // loading pom model and we are not really sure if this is a Weave project.
        LOGGER.log(Level.INFO, "Project has a pom file but there was an error while loading POM model from file: " + pomFile.getAbsolutePath() + " setting project as not supported by Maven initializer.", e);
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Loads the root effective model, then lets the factory resolve further pom files through the
   * same loader, so every module is read with the same rules.
   */
  private BuildModel buildModel(File pomFile) {
    Model rootModel = mavenManager.getMavenModelLoader().effectiveModel(pomFile);
    return BuildModelFactory.createBuildModel(rootModel, file -> {
      return mavenManager.getMavenModelLoader().effectiveModel(file);
    });
  }

  private static File getPomFile(File url) {
    return new File(url, "pom.xml");
  }

  /**
   * Check if the pom file has the model and packaging to be including into weave
   * <model>
   * <modelVersion>4.0.0</modelVersion>
   * <groupId>org.mule.weave</groupId>
   * <artifactId>mule-events-model</artifactId>
   * <version>1.0.0-SNAPSHOT</version>
   * <parent>
   * <groupId>org.mule.weave</groupId>
   * <artifactId>event-module-verion</artifactId>
   * <version>stable</version>
   * <relativePath>../parent-pom</relativePath>
   * </parent>
   * <properties>
   * <weave.version>2.5.1-SNAPSHOT</weave.version>
   * </properties>
   * <packaging>dw-library</packaging>
   * <properties>
   * <project.runtimeSourceDirectory>${project.sourceDirectory}</project.runtimeSourceDirectory>
   * <project.testSourceDirectory>${project.runtimeSourceDirectory}/test</project.testSourceDirectory>
   * <project.runtimeTestOutputDirectory>${project.build.directory}/test-classes/dwtest</project.runtimeTestOutputDirectory>
   * <project.runtimeOutputDirectory>${project.build.outputDirectory}</project.runtimeOutputDirectory>
   * </properties>
   * <dependencies>
   * <dependency>
   * <groupId>org.mule.weave</groupId>
   * <artifactId>runtime</artifactId>
   * <version>${weave.version}</version>
   * <type>jar</type>
   * </dependency>
   * </dependencies>
   * </model>
   * <p>
   * this will add support for multi module weave projects in the same project
   */
  private static boolean isWeavePom(BuildModel buildModel) {
    // Checks every model in the build, root and modules alike, so a multi-module project qualifies
    // when any single module is dw-library.
    return buildModel.getAllModels().stream().filter(m -> {
      return "dw-library".equals(m.getModel().getPackaging());
    }).findFirst().isPresent();
  }


  /**
   * Describes the project from the root pom only; module poms are not consulted here.
   */
  @Override
  public ProjectDescriptor initialize(ProjectMetadata projectMetadata, ProjectDescriptorBuilder builder) {
    final File pomFile = getPomFile(projectMetadata.home());
    try {
      // Unlike supports, a load failure here is logged and rethrown, because initialize is
      // expected to run only after supports returned true.
      final Model model = mavenManager.getMavenModelLoader().effectiveModel(pomFile);

      builder.name(model.getArtifactId());
      builder.description(model.getDescription());
      builder.version(model.getVersion());
      builder.modelVersion(model.getModelVersion());
      // The pom itself is recorded as the project's source descriptor.
      builder.source(pomFile.toURI());
      builder.nature(MAVEN_NATURE);

      return builder.build();
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Error while loading POM model from file: " + pomFile.getAbsolutePath(), e);
      throw new RuntimeException("Couldn't initialize project", e);
    }
  }

}
