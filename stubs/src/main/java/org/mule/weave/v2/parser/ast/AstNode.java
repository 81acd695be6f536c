// Stand-in for the script tooling library: a node of a parsed script. Equality is structural (locations are ignored).
package org.mule.weave.v2.parser.ast;

import java.util.List;
import java.util.Objects;

import org.mule.weave.v2.parser.location.WeaveLocation;

public abstract class AstNode {

  private final WeaveLocation location;

  protected AstNode(WeaveLocation location) {
    this.location = location == null ? WeaveLocation.UNKNOWN : location;
  }

  public WeaveLocation location() {
    return location;
  }

  public abstract List<AstNode> children();

  /** What, besides the class and the children, tells two nodes apart. */
  protected Object label() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AstNode other = (AstNode) o;
    return Objects.equals(label(), other.label()) && children().equals(other.children());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass().getName(), label(), children());
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + (label() == null ? "" : label() + " ") + children() + ")";
  }
}
