// Stand-in for the script tooling library: a header directive (`fun`, `var`, `type`, `import`, `input`, `output`, `ns`).
package org.mule.weave.v2.parser.ast.header;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class DirectiveNode extends AstNode {

  private final String kind;
  private final NameIdentifier name;
  private final String text;

  public DirectiveNode(String kind, NameIdentifier name, String text, WeaveLocation location) {
    super(location);
    this.kind = kind;
    this.name = name;
    this.text = text;
  }

  /** The directive keyword, e.g. "fun". */
  public String kind() {
    return kind;
  }

  public NameIdentifier name() {
    return name;
  }

  /** The directive's source text. */
  public String text() {
    return text;
  }

  @Override
  public List<AstNode> children() {
    return List.of(name);
  }

  @Override
  protected Object label() {
    return List.of(kind, text);
  }
}
