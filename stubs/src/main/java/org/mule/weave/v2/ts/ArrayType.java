// Stand-in for the script tooling library: the type of arrays of one item type.
package org.mule.weave.v2.ts;

public class ArrayType extends WeaveType {

  private final WeaveType of;

  public ArrayType(WeaveType of) {
    this.of = of;
  }

  public WeaveType of() {
    return of;
  }

  @Override
  public String toString() {
    return "Array<" + of + ">";
  }
}
