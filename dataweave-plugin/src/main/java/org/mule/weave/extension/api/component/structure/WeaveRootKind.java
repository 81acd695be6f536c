package org.mule.weave.extension.api.component.structure;

/**
 * Whether a root holds main or test code.
 */
public enum WeaveRootKind {

  MAIN,
  TEST
}
