// Stand-in for the script tooling library: the Any type.
package org.mule.weave.v2.ts;

public class AnyType extends WeaveType {

  @Override
  public String toString() {
    return "Any";
  }
}
