/*
 * Builds a BuildModel tree from a root model by loading each declared module's pom.xml through a
 * ModelLoader and recursing into it. Module ids already visited anywhere in the tree are skipped,
 * which stops cycles and repeated modules.
 */
package com.calralia.contribution.maven.resolver.strategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.model.Model;

public class BuildModelFactory {

  public static BuildModel createBuildModel(Model rootModel, ModelLoader modelLoader) {
    final BuildModel.Builder builder = BuildModel.builder();
    // Shared by the whole recursion rather than kept per branch, so a module id appears at most
    // once in the tree.
    final List<String> visitedModels = new ArrayList<>();
    buildModel(rootModel, builder, visitedModels, modelLoader);
    return builder.build();
  }

  private static void buildModel(Model model, BuildModel.Builder builder, List<String> visitedModels, ModelLoader modelLoader) {
    String modelId = model.getId();

    visitedModels.add(modelId);

    builder.model(model);

    // Every submodule is loaded before the visited check, so a repeated module is still read but
    // not added.
    getModules(model, modelLoader).forEach(subModule -> {

      String subModuleId = subModule.getId();

      if (!visitedModels.contains(subModuleId)) {
        buildModel(subModule, builder.module(), visitedModels, modelLoader);
      }
    });
  }

  private static List<Model> getModules(Model model, ModelLoader modelLoader) {
    File projectDirectory = model.getProjectDirectory();
    // Module paths resolve against the project directory, so module core of /work/app is read from
    // /work/app/core/pom.xml.
    return model.getModules()
        .stream().map(module -> getSubmodule(
                                             projectDirectory +
                                                 File.separator +
                                                 module +
                                                 File.separator +
                                                 "pom.xml",
                                             modelLoader))
        .collect(Collectors.toList());
  }

  private static Model getSubmodule(String pomFile, ModelLoader modelLoader) {
    Model submodule = modelLoader.effectiveModel(new File(pomFile));
    submodule.setPomFile(new File(pomFile));

    return submodule;
  }

  /**
   * Lets callers pass a method reference, such as MavenResolverModelLoader's effectiveModel.
   */
  public interface ModelLoader {

    Model effectiveModel(File pomFile);
  }
}
