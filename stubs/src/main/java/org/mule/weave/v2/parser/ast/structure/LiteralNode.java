// Stand-in for the script tooling library: a string, number, boolean or null literal, kept as written.
package org.mule.weave.v2.parser.ast.structure;

import java.util.List;

import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

public class LiteralNode extends AstNode {

  public enum Kind { STRING, NUMBER, BOOLEAN, NULL }

  private final Kind kind;
  private final String text;

  public LiteralNode(Kind kind, String text, WeaveLocation location) {
    super(location);
    this.kind = kind;
    this.text = text;
  }

  public Kind kind() {
    return kind;
  }

  /** The literal's source text (strings with their quotes). */
  public String text() {
    return text;
  }

  /** The literal's value: a string without its quotes (escapes as written), otherwise the text. */
  public String value() {
    return kind == Kind.STRING ? text.substring(1, text.length() - 1) : text;
  }

  @Override
  public List<AstNode> children() {
    return List.of();
  }

  @Override
  protected Object label() {
    return kind + ":" + text;
  }
}
