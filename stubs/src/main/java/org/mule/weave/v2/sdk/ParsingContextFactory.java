// Stand-in for the script tooling library: creates parsing contexts.
package org.mule.weave.v2.sdk;

import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.parser.phase.ParsingContext;

import scala.Option;

public final class ParsingContextFactory {

  private ParsingContextFactory() {
  }

  public static ParsingContext createParsingContext(boolean strictMode) {
    return new ParsingContext(Option.empty(), strictMode);
  }

  public static ParsingContext createParsingContext(NameIdentifier nameIdentifier, boolean strictMode) {
    return new ParsingContext(Option.apply(nameIdentifier), strictMode);
  }
}
