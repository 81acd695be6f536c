package org.mule.weave.extension.api.component.structure;

import java.util.List;

/**
 * The modules of a project, in the order they were added.
 */
public class WeaveProjectStructure {

  private final List<WeaveModuleStructure> modules;

  public WeaveProjectStructure(List<WeaveModuleStructure> modules) {
    this.modules = List.copyOf(modules);
  }

  public static WeaveProjectStructureBuilder builder() {
    return new WeaveProjectStructureBuilder();
  }

  public List<WeaveModuleStructure> modules() {
    return modules;
  }
}
