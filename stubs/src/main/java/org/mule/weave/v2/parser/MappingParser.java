// Stand-in for the script tooling library: parses a mapping script or snippet into its DocumentNode.
package org.mule.weave.v2.parser;

import org.mule.weave.v2.inspector.NoInspector$;
import org.mule.weave.v2.parser.ast.structure.DocumentNode;
import org.mule.weave.v2.parser.phase.ParsingContext;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.sdk.WeaveResource;

public final class MappingParser {

  private MappingParser() {
  }

  /** The parsing phase: the document parser. */
  public static DocumentParser parsingPhase() {
    return new DocumentParser(0, NoInspector$.MODULE$);
  }

  public static PhaseResult<ParsingResult<DocumentNode>> parse(DocumentParser phase, WeaveResource resource, ParsingContext context) {
    return ScriptParser.parse(resource);
  }
}
