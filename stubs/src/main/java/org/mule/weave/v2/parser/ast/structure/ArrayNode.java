// Stand-in for the script tooling library: an array literal `[ ... ]`.
package org.mule.weave.v2.parser.ast.structure;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class ArrayNode extends AstNode {

  private final List<AstNode> elements;

  public ArrayNode(List<AstNode> elements, WeaveLocation location) {
    super(location);
    this.elements = List.copyOf(elements);
  }

  public List<AstNode> elements() {
    return elements;
  }

  @Override
  public List<AstNode> children() {
    return elements;
  }
}
