// Stand-in for the script tooling library: a node found in a document.
package org.mule.weave.v2.editor;

import org.mule.weave.v2.api.tooling.ast.DWAstNode;
import org.mule.weave.v2.api.tooling.internal.DefaultDWAstNode;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.scope.AstNavigator;

import scala.Option;

public class AstNodeResult {

  private final AstNode node;
  private final AstNavigator navigator;

  public AstNodeResult(AstNode node) {
    this(node, new AstNavigator(node));
  }

  /** A node of the tree the navigator was built over. */
  public AstNodeResult(AstNode node, AstNavigator navigator) {
    this.node = node;
    this.navigator = navigator;
  }

  public AstNode astNode() {
    return node;
  }

  public DWAstNode dwAstNode() {
    return new DefaultDWAstNode(node, navigator, Option.empty(), Option.empty());
  }
}
