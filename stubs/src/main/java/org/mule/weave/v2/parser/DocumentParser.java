// Stand-in for the script tooling library: parses a script into its DocumentNode (see ScriptParser).
package org.mule.weave.v2.parser;

import org.mule.weave.v2.inspector.NoInspector$;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.phase.ParsingContext;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.sdk.WeaveResource;

public class DocumentParser {

  /** The error-trace depth and the inspector select features this plain parser does not have. */
  public DocumentParser(int errorTrace, NoInspector$ inspector) {
  }

  /** The result's node is the DocumentNode. */
  public PhaseResult<ParsingResult<AstNode>> parse(WeaveResource resource, ParsingContext context) {
    return ScriptParser.parse(resource);
  }
}
