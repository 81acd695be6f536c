// Stand-in for the script tooling library: a position in a script (index, line and column are 0-based).
package org.mule.weave.v2.parser.location;

public class Position {

  private final int index;
  private final int line;
  private final int column;

  public Position(int index, int line, int column) {
    this.index = index;
    this.line = line;
    this.column = column;
  }

  public int getIndex() {
    return index;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }
}
