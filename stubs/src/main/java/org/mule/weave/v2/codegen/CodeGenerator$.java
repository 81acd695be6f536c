// Stand-in for the script tooling library: turns a node tree back into script source.
package org.mule.weave.v2.codegen;

import java.util.stream.Collectors;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.OpaqueExpressionNode;
import org.mule.weave.v2.parser.ast.header.DirectiveNode;
import org.mule.weave.v2.parser.ast.selectors.SelectorNode;
import org.mule.weave.v2.parser.ast.structure.ArrayNode;
import org.mule.weave.v2.parser.ast.structure.DocumentNode;
import org.mule.weave.v2.parser.ast.structure.KeyValuePairNode;
import org.mule.weave.v2.parser.ast.structure.LiteralNode;
import org.mule.weave.v2.parser.ast.structure.ObjectNode;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.parser.ast.variables.VariableReferenceNode;

public final class CodeGenerator$ {

  public static final CodeGenerator$ MODULE$ = new CodeGenerator$();

  private CodeGenerator$() {
  }

  public String generate(AstNode node) {
    return generate(node, "");
  }

  private String generate(AstNode node, String indent) {
    if (node instanceof DocumentNode) {
      DocumentNode document = (DocumentNode) node;
      String header = document.header().stream().map(d -> generate(d, "") + "\n").collect(Collectors.joining());
      return "%dw 2.0\n" + header + (document.root() == null ? "" : "---\n" + generate(document.root(), ""));
    } else if (node instanceof DirectiveNode) {
      return ((DirectiveNode) node).text();
    } else if (node instanceof ObjectNode) {
      ObjectNode object = (ObjectNode) node;
      if (object.fields().isEmpty()) {
        return "{}";
      }
      String inner = indent + "  ";
      return object.fields().stream().map(f -> inner + generate(f, inner))
          .collect(Collectors.joining(",\n", "{\n", "\n" + indent + "}"));
    } else if (node instanceof KeyValuePairNode) {
      KeyValuePairNode field = (KeyValuePairNode) node;
      return name(field.key()) + ": " + generate(field.value(), indent);
    } else if (node instanceof ArrayNode) {
      return ((ArrayNode) node).elements().stream().map(e -> generate(e, indent)).collect(Collectors.joining(", ", "[", "]"));
    } else if (node instanceof SelectorNode) {
      SelectorNode selector = (SelectorNode) node;
      return generate(selector.target(), indent) + "." + name(selector.field());
    } else if (node instanceof VariableReferenceNode) {
      return ((VariableReferenceNode) node).variable().name();
    } else if (node instanceof NameIdentifier) {
      return ((NameIdentifier) node).name();
    } else if (node instanceof LiteralNode) {
      return ((LiteralNode) node).text();
    } else if (node instanceof OpaqueExpressionNode) {
      return ((OpaqueExpressionNode) node).text();
    }
    // Any node kind not handled above throws here in this stub, unlike the library's generator,
    // which writes code for every kind of node in its tree.
    throw new IllegalArgumentException("Cannot generate code for " + node);
  }

  /** A key or field name, quoted unless it is an identifier. */
  private static String name(String name) {
    if (name.matches("[A-Za-z_$][A-Za-z0-9_$]*")) {
      return name;
    }
    String quote = name.contains("\"") ? "'" : "\"";
    return quote + name + quote;
  }
}
