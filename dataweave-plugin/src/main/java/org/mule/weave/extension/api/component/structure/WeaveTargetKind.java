package org.mule.weave.extension.api.component.structure;

/**
 * Whether a target directory receives main or test output.
 */
public enum WeaveTargetKind {

  CLASS,
  TEST_CLASS
}
