// Stand-in for the script tooling library: a parsed script, its header directives and its body (root).
package org.mule.weave.v2.parser.ast.structure;

import java.util.ArrayList;
import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class DocumentNode extends AstNode {

  private final List<AstNode> header;
  private final AstNode root;

  /** A module (a script without `---`) has a header only: its root is null. */
  public DocumentNode(List<AstNode> header, AstNode root, WeaveLocation location) {
    super(location);
    this.header = List.copyOf(header);
    this.root = root;
  }

  public List<AstNode> header() {
    return header;
  }

  public AstNode root() {
    return root;
  }

  @Override
  public List<AstNode> children() {
    List<AstNode> children = new ArrayList<>(header);
    if (root != null) {
      children.add(root);
    }
    return children;
  }
}
