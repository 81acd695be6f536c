// Stand-in for the script tooling library: maps a script body to its mapping model and edits it by output path.
package org.mule.weave.v2.api.expression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.mule.weave.v2.api.tooling.expression.Expression;
import org.mule.weave.v2.codegen.CodeGenerator$;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.structure.KeyValuePairNode;
import org.mule.weave.v2.parser.ast.structure.ObjectNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

import scala.jdk.javaapi.CollectionConverters;

public final class ExpressionMapper {

  private ExpressionMapper() {
  }

  public static Expression getScriptMappingExpression(AstNode body, scala.collection.immutable.List<String> inputs) {
    return expression(null, body, CollectionConverters.asJava(inputs));
  }

  private static Expression expression(String name, AstNode node, List<String> inputs) {
    List<Expression> fields = node instanceof ObjectNode
        ? ((ObjectNode) node).fields().stream().map(f -> expression(f.key(), f.value(), inputs)).collect(Collectors.toList())
        : List.of();
    return new Expression(name, CodeGenerator$.MODULE$.generate(node), node.location(), inputs, fields);
  }

  /**
   * A copy of current whose field at the path holds expression; missing fields are added as nested objects and a
   * current that is no object is replaced by one. Empty segments are ignored; no segment at all gives expression.
   */
  public static AstNode scaffoldOutputForPath(String[] pathSegments, AstNode current, AstNode expression) {
    List<String> path = Arrays.stream(pathSegments).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    return scaffold(path, current, expression);
  }

  private static AstNode scaffold(List<String> path, AstNode current, AstNode expression) {
    if (path.isEmpty()) {
      return expression;
    }
    String key = path.get(0);
    List<String> rest = path.subList(1, path.size());
    List<KeyValuePairNode> fields = new ArrayList<>();
    boolean found = false;
    if (current instanceof ObjectNode) {
      for (KeyValuePairNode field : ((ObjectNode) current).fields()) {
        if (!found && field.key().equals(key)) {
          found = true;
          field = new KeyValuePairNode(key, scaffold(rest, field.value(), expression), WeaveLocation.UNKNOWN);
        }
        fields.add(field);
      }
    }
    if (!found) {
      fields.add(new KeyValuePairNode(key, scaffold(rest, null, expression), WeaveLocation.UNKNOWN));
    }
    return new ObjectNode(fields, WeaveLocation.UNKNOWN);
  }
}
