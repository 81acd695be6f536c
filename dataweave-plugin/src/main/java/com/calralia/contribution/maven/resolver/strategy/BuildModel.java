/*
 * Holds a tree of Maven models, one per reactor module, and answers lookups over the whole tree.
 * getAllModels flattens the tree in pre-order with the root first. findArtifact, findVersions and
 * isLoadedFrom search that flat list by coordinates or by pom file. Trees are put together with
 * the nested Builder, which creates child builders on demand and builds them recursively.
 */
package com.calralia.contribution.maven.resolver.strategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.model.Model;
import org.eclipse.aether.artifact.Artifact;

public class BuildModel {

  private final Model model;

  private final List<BuildModel> modules;


  public BuildModel(Model model, List<BuildModel> modules) {
    this.model = model;
    this.modules = modules;
  }

  public Model getModel() {
    return model;
  }

  public List<BuildModel> getModules() {
    return modules;
  }

  /**
   * Pre-order: this node, then each module's subtree in list order, so the root is always at index
   * 0.
   */
  public List<BuildModel> getAllModels() {
    return Stream.concat(Stream.of(this),
                         getModules().stream()
                             .flatMap(m -> m.getAllModels().stream()))
        .collect(Collectors.toList());
  }


  public static BuildModel.Builder builder() {
    return new BuildModel.Builder();
  }

  @Override
  public String toString() {
    return model.getId();
  }


  /**
   * For a root with modules a and b, the output is "└─ root", "   ├─ a" and "   └─ b" on three
   * lines; trim drops the final newline.
   */
  public String printTree() {
    return printTree("", true).trim();
  }

  private String printTree(String prefix, boolean isTail) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    sb.append(isTail ? "└─ " : "├─ ");
    sb.append(model.getId()).append("\n");
    // Every module but the last gets the ├─ connector and the last gets └─; a parent that is not
    // last passes │ down to keep the vertical line going.
    for (int i = 0; i < modules.size() - 1; i++) {
      sb.append(modules.get(i).printTree(prefix + (isTail ? "   " : "│  "), false));
    }
    if (modules.size() > 0) {
      sb.append(modules.get(modules.size() - 1)
                    .printTree(prefix + (isTail ? "   " : "│  "), true));
    }
    return sb.toString();
  }

  /**
   * Matches group, artifact and version against every module. A pom request yields the module's
   * pom file; any other extension yields its build output directory, with ${project.basedir}
   * replaced by the project directory. Returns the first match, or null when no module matches.
   */
  public File findArtifact(Artifact artifact) {
    return getAllModels().stream()
        .map(bm -> bm.getModel())
        .filter(m -> m.getGroupId().equals(artifact.getGroupId()) &&
            m.getArtifactId().equals(artifact.getArtifactId()) &&
            m.getVersion().equals(artifact.getVersion()))
        .map(m -> {
          if (artifact.getExtension().equals("pom")) {
            return m.getPomFile();
          } else {
            return new File(m.getBuild().getOutputDirectory()
                                .replace("${project.basedir}", m.getProjectDirectory().getAbsolutePath()));
          }
        })
        .findFirst()
        .orElse(null);
  }

  /**
   * Returns the requested version once per matching module, or an empty list when none match.
   */
  public List<String> findVersions(Artifact artifact) {
    return getAllModels().stream()
        .map(bm -> bm.getModel())
        .filter(m -> m.getGroupId().equals(artifact.getGroupId()) &&
            m.getArtifactId().equals(artifact.getArtifactId()) &&
            m.getVersion().equals(artifact.getVersion()))
        .map(m -> m.getVersion())
        .collect(Collectors.toList());
  }

  /**
   * Compares pom files with File.equals, so the same file written as a different path does not
   * match.
   */
  public boolean isLoadedFrom(File pomFile) {
    return getAllModels().stream()
        .filter(module -> module.getModel().getPomFile().equals(pomFile))
        .findAny()
        .isPresent();
  }

  public static class Builder {

    private Model model;

    private List<Builder> modulesBuilders = new ArrayList<>();

    public Builder model(Model model) {
      this.model = model;

      return this;
    }

    /**
     * Returns the new child builder rather than this one, so the caller fills in the child;
     * children are built in the order they were created.
     */
    public Builder module() {
      Builder builder = new Builder();
      modulesBuilders.add(builder);
      return builder;
    }

    public BuildModel build() {

      Objects.requireNonNull(model, "model cannot be null");

      return new BuildModel(model, modulesBuilders.stream().map(Builder::build).collect(Collectors.toList()));
    }
  }
}
