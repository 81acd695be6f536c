// Stand-in for the script tooling library: one field `key: value` of an object literal.
package org.mule.weave.v2.parser.ast.structure;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class KeyValuePairNode extends AstNode {

  private final String key;
  private final AstNode value;

  /** The key as written, without quotes. */
  public KeyValuePairNode(String key, AstNode value, WeaveLocation location) {
    super(location);
    this.key = key;
    this.value = value;
  }

  public String key() {
    return key;
  }

  public AstNode value() {
    return value;
  }

  @Override
  public List<AstNode> children() {
    return List.of(value);
  }

  @Override
  protected Object label() {
    return key;
  }
}
