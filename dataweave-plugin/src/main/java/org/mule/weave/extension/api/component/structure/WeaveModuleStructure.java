/*
 * Immutable value for one module, produced by the structure builder. The constructor copies its
 * lists and its descriptor map, so later changes to the caller's collections do not reach it.
 */
package org.mule.weave.extension.api.component.structure;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One module: its name, its roots, its descriptor files by kind (e.g. "pom") and its targets.
 */
public class WeaveModuleStructure {

  private final String name;
  private final List<WeaveRootStructure> roots;
  private final Map<String, File> descriptors;
  private final List<WeaveTargetStructure> targets;

  public WeaveModuleStructure(String name, List<WeaveRootStructure> roots, Map<String, File> descriptors, List<WeaveTargetStructure> targets) {
    this.name = name;
    this.roots = List.copyOf(roots);
    // Copying into a LinkedHashMap before wrapping keeps the caller's iteration order and breaks
    // the link to the caller's map; Map.copyOf would not keep the order.
    this.descriptors = Collections.unmodifiableMap(new LinkedHashMap<>(descriptors));
    this.targets = List.copyOf(targets);
  }

  public String name() {
    return name;
  }

  public List<WeaveRootStructure> roots() {
    return roots;
  }

  /**
   * In insertion order.
   */
  public Map<String, File> descriptors() {
    return descriptors;
  }

  public List<WeaveTargetStructure> targets() {
    return targets;
  }
}
