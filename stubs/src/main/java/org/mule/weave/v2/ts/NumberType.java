// Stand-in for the script tooling library: the Number type.
package org.mule.weave.v2.ts;

public class NumberType extends WeaveType {

  @Override
  public String toString() {
    return "Number";
  }
}
