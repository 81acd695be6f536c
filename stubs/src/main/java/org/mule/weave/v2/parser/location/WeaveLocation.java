// Stand-in for the script tooling library: the span of a node in its script (end is exclusive).
package org.mule.weave.v2.parser.location;

public class WeaveLocation {

  /** Location of nodes built by code rather than parsed; contains no position. */
  public static final WeaveLocation UNKNOWN = new WeaveLocation(new Position(-1, -1, -1), new Position(-1, -1, -1));

  private final Position startPosition;
  private final Position endPosition;

  public WeaveLocation(Position startPosition, Position endPosition) {
    this.startPosition = startPosition;
    this.endPosition = endPosition;
  }

  public Position getStartPosition() {
    return startPosition;
  }

  public Position getEndPosition() {
    return endPosition;
  }

  /** True when this (known) location covers the index range [start, end). */
  public boolean covers(int start, int end) {
    return startPosition.getIndex() >= 0 && startPosition.getIndex() <= start && end <= endPosition.getIndex();
  }
}
