// Stand-in for the script tooling library: the String type.
package org.mule.weave.v2.ts;

public class StringType extends WeaveType {

  @Override
  public String toString() {
    return "String";
  }
}
