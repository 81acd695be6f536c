// Stand-in for the script tooling library: the Null type.
package org.mule.weave.v2.ts;

public class NullType extends WeaveType {

  @Override
  public String toString() {
    return "Null";
  }
}
