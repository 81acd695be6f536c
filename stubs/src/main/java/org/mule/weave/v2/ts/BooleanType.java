// Stand-in for the script tooling library: the Boolean type.
package org.mule.weave.v2.ts;

public class BooleanType extends WeaveType {

  @Override
  public String toString() {
    return "Boolean";
  }
}
