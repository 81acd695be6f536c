/*
 * Assembles a WeaveProjectStructure through a tree of mutable builders. addModule, addRoot and
 * addTarget each create a child, keep it in the parent's list and return it for the caller to
 * fill. Nothing is frozen until build, which walks the tree top-down and turns each builder into
 * its immutable value, in the order the children were added. Calling build again after more
 * changes yields a new structure that includes them.
 */
package org.mule.weave.extension.api.component.structure;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Collects modules, roots and targets; the nested builders stay attached to their parent, so
 * anything set on them before {@link #build()} ends up in the structure.
 */
public class WeaveProjectStructureBuilder {

  /**
   * Kept in creation order, and each entry becomes one module; a module whose name was never set
   * keeps a null name.
   */
  private final List<ModuleStructureBuilder> modules = new ArrayList<>();

  public ModuleStructureBuilder addModule() {
    ModuleStructureBuilder module = new ModuleStructureBuilder();
    modules.add(module);
    return module;
  }

  public WeaveProjectStructure build() {
    // The nested build methods are package-private, so callers outside this package can only reach
    // them through this method.
    return new WeaveProjectStructure(modules.stream().map(ModuleStructureBuilder::build).collect(Collectors.toList()));
  }

  public static class ModuleStructureBuilder {

    private String name;
    private final List<RootStructureBuilder> roots = new ArrayList<>();
    private final Map<String, File> descriptors = new LinkedHashMap<>();
    private final List<TargetStructureBuilder> targets = new ArrayList<>();

    public ModuleStructureBuilder withName(String name) {
      this.name = name;
      return this;
    }

    public RootStructureBuilder addRoot() {
      RootStructureBuilder root = new RootStructureBuilder();
      roots.add(root);
      return root;
    }

    /**
     * A later descriptor of the same kind replaces the earlier one.
     */
    public ModuleStructureBuilder addDescriptor(String kind, File file) {
      descriptors.put(kind, file);
      return this;
    }

    public TargetStructureBuilder addTarget() {
      TargetStructureBuilder target = new TargetStructureBuilder();
      targets.add(target);
      return target;
    }

    WeaveModuleStructure build() {
      // The live descriptor map is passed in, but WeaveModuleStructure copies it, so later
      // addDescriptor calls do not change a module already built.
      return new WeaveModuleStructure(name,
                                      roots.stream().map(RootStructureBuilder::build).collect(Collectors.toList()),
                                      descriptors,
                                      targets.stream().map(TargetStructureBuilder::build).collect(Collectors.toList()));
    }
  }

  public static class RootStructureBuilder {

    /**
     * Null until withKind is called; build passes on whatever it holds.
     */
    private WeaveRootKind kind;
    private final List<File> sources = new ArrayList<>();
    private final List<File> resources = new ArrayList<>();

    public RootStructureBuilder withKind(WeaveRootKind kind) {
      this.kind = kind;
      return this;
    }

    public RootStructureBuilder addSource(File source) {
      sources.add(source);
      return this;
    }

    public RootStructureBuilder addSources(List<File> sources) {
      this.sources.addAll(sources);
      return this;
    }

    public RootStructureBuilder addResources(List<File> resources) {
      this.resources.addAll(resources);
      return this;
    }

    WeaveRootStructure build() {
      // WeaveRootStructure copies both lists with List.copyOf, which throws on a null entry added
      // through addSource.
      return new WeaveRootStructure(kind, sources, resources);
    }
  }

  public static class TargetStructureBuilder {

    private WeaveTargetKind kind;
    private final List<File> targetDirs = new ArrayList<>();

    public TargetStructureBuilder addTargetDir(File targetDir) {
      targetDirs.add(targetDir);
      return this;
    }

    public TargetStructureBuilder withKind(WeaveTargetKind kind) {
      this.kind = kind;
      return this;
    }

    WeaveTargetStructure build() {
      return new WeaveTargetStructure(kind, targetDirs);
    }
  }
}
