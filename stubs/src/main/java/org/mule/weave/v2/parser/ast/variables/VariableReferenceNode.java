// Stand-in for the script tooling library: a reference to a variable, such as `payload`.
package org.mule.weave.v2.parser.ast.variables;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class VariableReferenceNode extends AstNode {

  private final NameIdentifier variable;

  public VariableReferenceNode(NameIdentifier variable, WeaveLocation location) {
    super(location);
    this.variable = variable;
  }

  public NameIdentifier variable() {
    return variable;
  }

  @Override
  public List<AstNode> children() {
    return List.of(variable);
  }
}
