// Stand-in for the script tooling library: the DWAstNode over a parsed node.
package org.mule.weave.v2.api.tooling.internal;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.mule.weave.v2.api.tooling.ast.DWAstNode;
import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.header.DirectiveNode;
import org.mule.weave.v2.parser.ast.selectors.SelectorNode;
import org.mule.weave.v2.parser.ast.structure.KeyValuePairNode;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.parser.ast.variables.VariableReferenceNode;
import org.mule.weave.v2.parser.location.WeaveLocation;
import org.mule.weave.v2.scope.AstNavigator;

import scala.Option;

public class DefaultDWAstNode implements DWAstNode {

  private final AstNode node;
  private final AstNavigator navigator;

  /** The node's type and documentation are not computed by this plain parser (callers pass empty). */
  public DefaultDWAstNode(AstNode node, AstNavigator navigator, Option<DWType> type, Option<String> documentation) {
    this.node = node;
    this.navigator = navigator;
  }

  public AstNode astNode() {
    return node;
  }

  @Override
  public String getKind() {
    return node instanceof DirectiveNode directive ? directive.kind() : node.getClass().getSimpleName();
  }

  @Override
  public String getName() {
    if (node instanceof DirectiveNode directive) {
      return directive.name().name();
    } else if (node instanceof NameIdentifier name) {
      return name.name();
    } else if (node instanceof VariableReferenceNode reference) {
      return reference.variable().name();
    } else if (node instanceof SelectorNode selector) {
      return selector.field();
    }
    return node instanceof KeyValuePairNode field ? field.key() : null;
  }

  @Override
  public WeaveLocation getLocation() {
    return node.location();
  }

  @Override
  public List<DWAstNode> getChildren() {
    return node.children().stream().map(this::wrap).collect(Collectors.toList());
  }

  @Override
  public Optional<DWAstNode> getParent() {
    Option<AstNode> parent = navigator.parentOf(node);
    return parent.isDefined() ? Optional.of(wrap(parent.get())) : Optional.empty();
  }

  private DWAstNode wrap(AstNode other) {
    return new DefaultDWAstNode(other, navigator, Option.empty(), Option.empty());
  }

  @Override
  public String toString() {
    return getKind() + " " + getLocation();
  }
}
