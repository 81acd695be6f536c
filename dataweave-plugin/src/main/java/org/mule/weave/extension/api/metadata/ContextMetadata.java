package org.mule.weave.extension.api.metadata;

import org.mule.weave.v2.api.tooling.ts.DWType;

/**
 * The input types and the expected output type of a script; either may be null when unknown.
 */
public class ContextMetadata {

  private final InputMetadata input;
  private final DWType output;

  public ContextMetadata(InputMetadata input, DWType output) {
    this.input = input;
    this.output = output;
  }

  public InputMetadata getInput() {
    return input;
  }

  public DWType getOutput() {
    return output;
  }
}
