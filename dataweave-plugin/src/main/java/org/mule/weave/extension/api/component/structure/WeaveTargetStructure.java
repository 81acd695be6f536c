/*
 * Immutable pairing of a target kind with its output directories. The directory list is copied, so
 * it rejects null entries and ignores later changes to the caller's list.
 */
package org.mule.weave.extension.api.component.structure;

import java.io.File;
import java.util.List;

/**
 * Output directories of a module, of one kind.
 */
public class WeaveTargetStructure {

  private final WeaveTargetKind kind;
  private final List<File> targetDirs;

  public WeaveTargetStructure(WeaveTargetKind kind, List<File> targetDirs) {
    this.kind = kind;
    this.targetDirs = List.copyOf(targetDirs);
  }

  public WeaveTargetKind kind() {
    return kind;
  }

  public List<File> targetDirs() {
    return targetDirs;
  }
}
