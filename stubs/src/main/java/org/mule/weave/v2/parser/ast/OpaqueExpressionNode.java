// Stand-in for the script tooling library: an expression kept as its source text (not parsed further).
package org.mule.weave.v2.parser.ast;

import java.util.List;

import org.mule.weave.v2.parser.location.WeaveLocation;

public class OpaqueExpressionNode extends AstNode {

  private final String text;

  public OpaqueExpressionNode(String text, WeaveLocation location) {
    super(location);
    this.text = text;
  }

  public String text() {
    return text;
  }

  @Override
  public List<AstNode> children() {
    return List.of();
  }

  @Override
  protected Object label() {
    return text;
  }
}
