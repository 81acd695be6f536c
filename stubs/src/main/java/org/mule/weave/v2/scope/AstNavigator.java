// Stand-in for the script tooling library: navigates a node tree (parents of its nodes).
package org.mule.weave.v2.scope;

import java.util.IdentityHashMap;
import java.util.Map;

import org.mule.weave.v2.parser.ast.AstNode;

import scala.Option;

public class AstNavigator {

  private final AstNode root;
  private final Map<AstNode, AstNode> parents = new IdentityHashMap<>();

  public AstNavigator(AstNode root) {
    this.root = root;
    index(root);
  }

  private void index(AstNode node) {
    for (AstNode child : node.children()) {
      parents.put(child, node);
      index(child);
    }
  }

  public AstNode root() {
    return root;
  }

  /** The parent of a node of this tree; empty for the root or a node not in the tree. */
  public Option<AstNode> parentOf(AstNode node) {
    return Option.apply(parents.get(node));
  }
}
