// Stand-in for the script tooling library: a script-language type; toString gives its type expression.
// Equality is structural.
package org.mule.weave.v2.ts;

import java.util.Objects;

import org.mule.weave.v2.api.tooling.ts.DWType;

public abstract class WeaveType implements DWType {

  @Override
  public boolean equals(Object o) {
    return o != null && getClass() == o.getClass() && toString().equals(o.toString());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass().getName(), toString());
  }
}
