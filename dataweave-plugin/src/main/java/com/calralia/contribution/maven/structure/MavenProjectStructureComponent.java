/*
 * Builds the DataWeave project layout of a Maven build from its root pom. The pom is loaded as an
 * effective model, and BuildModelFactory expands it into its models. Each model becomes one module
 * with its pom descriptor, optional main and test source roots, and target/classes and
 * target/test-classes output folders. Nothing is cached here, so every structure call reads the
 * poms again.
 */
package com.calralia.contribution.maven.structure;

import com.google.common.collect.ImmutableList;
import com.calralia.contribution.maven.resolver.MavenModelLoader;
import com.calralia.contribution.maven.resolver.strategy.BuildModel;
import com.calralia.contribution.maven.resolver.strategy.BuildModelFactory;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.model.Model;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureBuilder;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.component.structure.WeaveRootKind;
import org.mule.weave.extension.api.component.structure.WeaveTargetKind;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.utils.WeaveDirectoryUtils;

public class MavenProjectStructureComponent implements WeaveProjectStructureComponent {

  /**
   * This is the key under which each module's pom file is registered as a descriptor.
   */
  private static final String POM = "pom";

  private MavenModelLoader mavenModelLoader;
  private File pom;

  public MavenProjectStructureComponent(MavenModelLoader mavenModelLoader, File pom) {
    this.mavenModelLoader = mavenModelLoader;
    this.pom = pom;
  }


  @Override
  public WeaveProjectStructure structure(ProjectMetadata metadata) {
    // The layout comes only from the pom passed to the constructor.
    return doLoadModel();
  }

  private WeaveProjectStructure doLoadModel() {
    final Model effectiveModel = mavenModelLoader.effectiveModel(pom);
    // Referenced poms go through the same loader, so they are also loaded as effective models.
    final BuildModel buildModel = BuildModelFactory.createBuildModel(effectiveModel, file -> mavenModelLoader.effectiveModel(file));
    final WeaveProjectStructureBuilder builder = WeaveProjectStructure.builder();
    // Each module's folder comes from its own model's project directory, so its paths resolve per
    // module and not from the root.
    buildModel.getAllModels().forEach(module -> createMavenModuleStructure(module, module.getModel().getProjectDirectory(), builder));
    return builder.build();
  }

  private void createMavenModuleStructure(BuildModel module,
                                          File moduleFolder,
                                          WeaveProjectStructureBuilder builder) {
    final WeaveProjectStructureBuilder.ModuleStructureBuilder moduleBuilder = builder.addModule();
    moduleBuilder.withName(module.getModel().getArtifactId());
    moduleBuilder.addDescriptor(POM, module.getModel().getPomFile());
    // The output folders are added unconditionally, even when target does not exist yet, whereas
    // source roots are added only if they exist.
    final File targetDir = new File(moduleFolder, "target");
    addMainRootTo(moduleFolder, moduleBuilder);
    addTestRootTo(moduleFolder, moduleBuilder);
    moduleBuilder.addTarget().addTargetDir(new File(targetDir, "classes")).withKind(WeaveTargetKind.CLASS);
    moduleBuilder.addTarget().addTargetDir(new File(targetDir, "test-classes")).withKind(WeaveTargetKind.TEST_CLASS);
  }

  protected void addMainRootTo(File projectHome,
                               WeaveProjectStructureBuilder.ModuleStructureBuilder module) {
    final File mainDir = new File(projectHome, "src" + File.separator + "main");
    final File mainSourceFolder = new File(mainDir, "dw");
    // src/main/dw and src/main/java are kept only if they exist. If neither exists, no MAIN root
    // is added and src/main/resources is dropped as well; for example, a module with only
    // src/main/resources gets no MAIN root.
    List<File> srcFolders = ImmutableList.of(mainSourceFolder, new File(mainDir, "java")).stream().filter(f -> f.exists()).collect(Collectors.toList());
    List<File> resourceFolders = ImmutableList.<File>of(new File(mainDir, "resources")).stream().filter(f -> f.exists()).collect(Collectors.toList());
    if (!srcFolders.isEmpty()) {
      final WeaveProjectStructureBuilder.RootStructureBuilder rootStructureBuilder = module.addRoot();
      rootStructureBuilder.addSources(srcFolders);
      rootStructureBuilder.addResources(resourceFolders);
      rootStructureBuilder.withKind(WeaveRootKind.MAIN);
    }
  }

  protected void addTestRootTo(File projectHome,
                               WeaveProjectStructureBuilder.ModuleStructureBuilder module) {
    final File testDir = new File(projectHome, "src" + File.separator + "test");
    // Test sources come from one folder under src/test, named by DWTest_FOLDER. src/test/java is
    // not considered.
    final File testSourceFolder = new File(testDir, WeaveDirectoryUtils.DWTest_FOLDER());
    List<File> srcFolders = ImmutableList.of(testSourceFolder).stream().filter(f -> f.exists()).collect(Collectors.toList());
    List<File> resourceFolders = ImmutableList.<File>of(new File(testDir, "resources")).stream().filter(f -> f.exists()).collect(Collectors.toList());
    // This follows the same rule as the main root: test resources are attached only when the test
    // source folder exists.
    if (!srcFolders.isEmpty()) {
      final WeaveProjectStructureBuilder.RootStructureBuilder rootStructureBuilder = module.addRoot();
      rootStructureBuilder.addSources(srcFolders);
      rootStructureBuilder.addResources(resourceFolders);
      rootStructureBuilder.withKind(WeaveRootKind.TEST);
    }
  }
}
