// Stand-in for the script tooling library: the tree parsed from a resource.
package org.mule.weave.v2.parser.phase;

import org.mule.weave.v2.sdk.WeaveResource;

public class ParsingResult<T> {

  private final WeaveResource input;
  private final T astNode;

  public ParsingResult(WeaveResource input, T astNode) {
    this.input = input;
    this.astNode = astNode;
  }

  public WeaveResource input() {
    return input;
  }

  public T astNode() {
    return astNode;
  }
}
