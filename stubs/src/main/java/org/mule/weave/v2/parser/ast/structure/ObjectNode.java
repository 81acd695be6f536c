// Stand-in for the script tooling library: an object literal `{ key: value, ... }`.
package org.mule.weave.v2.parser.ast.structure;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class ObjectNode extends AstNode {

  private final List<KeyValuePairNode> fields;

  public ObjectNode(List<KeyValuePairNode> fields, WeaveLocation location) {
    super(location);
    this.fields = List.copyOf(fields);
  }

  public List<KeyValuePairNode> fields() {
    return fields;
  }

  @Override
  public List<AstNode> children() {
    return List.copyOf(fields);
  }
}
