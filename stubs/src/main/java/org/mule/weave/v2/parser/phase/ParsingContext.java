// Stand-in for the script tooling library: what a parse is about (the resource's name, if known).
package org.mule.weave.v2.parser.phase;

import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class ParsingContext {

  private final Option<NameIdentifier> nameIdentifier;
  private final boolean strictMode;

  public ParsingContext(Option<NameIdentifier> nameIdentifier, boolean strictMode) {
    this.nameIdentifier = nameIdentifier;
    this.strictMode = strictMode;
  }

  public Option<NameIdentifier> nameIdentifier() {
    return nameIdentifier;
  }

  public boolean strictMode() {
    return strictMode;
  }
}
