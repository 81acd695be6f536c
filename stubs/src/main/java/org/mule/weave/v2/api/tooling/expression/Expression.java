// Stand-in for the script tooling library: the mapping model of a script body, an expression and its fields.
package org.mule.weave.v2.api.tooling.expression;

import java.util.List;

import org.mule.weave.v2.parser.location.WeaveLocation;

public class Expression {

  private final String name;
  private final String source;
  private final WeaveLocation location;
  private final List<String> inputs;
  private final List<Expression> children;

  public Expression(String name, String source, WeaveLocation location, List<String> inputs, List<Expression> children) {
    this.name = name;
    this.source = source;
    this.location = location;
    this.inputs = List.copyOf(inputs);
    this.children = List.copyOf(children);
  }

  /** The field name this expression is the value of; null for the body itself. */
  public String name() {
    return name;
  }

  public String source() {
    return source;
  }

  public WeaveLocation location() {
    return location;
  }

  /** The names of the inputs the mapping reads. */
  public List<String> inputs() {
    return inputs;
  }

  /** The fields, when the expression is an object literal. */
  public List<Expression> children() {
    return children;
  }

  @Override
  public String toString() {
    return (name == null ? "" : name + ": ") + source;
  }
}
