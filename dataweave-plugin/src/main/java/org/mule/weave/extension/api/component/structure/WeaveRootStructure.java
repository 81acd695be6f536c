package org.mule.weave.extension.api.component.structure;

import java.io.File;
import java.util.List;

/**
 * A root of a module: its source folders and resource folders, of one kind.
 */
public class WeaveRootStructure {

  private final WeaveRootKind kind;
  private final List<File> sources;
  private final List<File> resources;

  public WeaveRootStructure(WeaveRootKind kind, List<File> sources, List<File> resources) {
    this.kind = kind;
    this.sources = List.copyOf(sources);
    this.resources = List.copyOf(resources);
  }

  public WeaveRootKind kind() {
    return kind;
  }

  public List<File> sources() {
    return sources;
  }

  public List<File> resources() {
    return resources;
  }
}
