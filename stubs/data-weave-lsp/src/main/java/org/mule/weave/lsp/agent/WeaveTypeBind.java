// Stand-in for the DataWeave language-server library: an input name and its inferred type.
package org.mule.weave.lsp.agent;

import org.mule.weave.v2.api.tooling.ts.DWType;

public class WeaveTypeBind {

  private final String name;
  private final DWType wtype;

  public WeaveTypeBind(String name, DWType wtype) {
    this.name = name;
    this.wtype = wtype;
  }

  public String name() {
    return name;
  }

  public DWType wtype() {
    return wtype;
  }
}
