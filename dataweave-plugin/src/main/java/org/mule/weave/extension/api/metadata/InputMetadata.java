/*
 * Holds input types keyed by input name; the no-argument constructor uses Collections.emptyMap,
 * which rejects modification.
 */
package org.mule.weave.extension.api.metadata;

import java.util.Collections;
import java.util.Map;

import org.mule.weave.v2.api.tooling.ts.DWType;

public class InputMetadata {

  private final Map<String, DWType> inputs;

  public InputMetadata() {
    this(Collections.emptyMap());
  }

  public InputMetadata(Map<String, DWType> inputs) {
    // Keeps the given map reference as is, so getInputs returns that same map.
    this.inputs = inputs;
  }

  public Map<String, DWType> getInputs() {
    return inputs;
  }
}
