// Stand-in for the script tooling library: a field selection `target.field`.
package org.mule.weave.v2.parser.ast.selectors;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class SelectorNode extends AstNode {

  private final AstNode target;
  private final String field;

  public SelectorNode(AstNode target, String field, WeaveLocation location) {
    super(location);
    this.target = target;
    this.field = field;
  }

  public AstNode target() {
    return target;
  }

  public String field() {
    return field;
  }

  @Override
  public List<AstNode> children() {
    return List.of(target);
  }

  @Override
  protected Object label() {
    return field;
  }
}
