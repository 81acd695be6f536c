// Stand-in for the script tooling library: tooling over one document, parsed when opened.
package org.mule.weave.v2.editor;

import org.mule.weave.v2.inspector.NoInspector$;
import org.mule.weave.v2.parser.DocumentParser;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.scope.AstNavigator;
import org.mule.weave.v2.sdk.ParsingContextFactory;
import org.mule.weave.v2.sdk.WeaveResource;

import scala.Option;

public class WeaveDocumentToolingService {

  private final VirtualFile file;
  private final String content;
  private final AstNode document;
  private final AstNavigator navigator;

  public WeaveDocumentToolingService(VirtualFile file) {
    this.file = file;
    String text = file.read();
    this.content = text == null ? "" : text;
    PhaseResult<ParsingResult<AstNode>> result = new DocumentParser(1, NoInspector$.MODULE$)
        .parse(new WeaveResource(file.url(), content), ParsingContextFactory.createParsingContext(false));
    this.document = result.hasResult() ? result.getResult().astNode() : null;
    this.navigator = document == null ? null : new AstNavigator(document);
  }

  public VirtualFile file() {
    return file;
  }

  /** The parsed DocumentNode; empty when the content does not parse. */
  public Option<AstNodeResult> ast() {
    return document == null ? Option.empty() : Option.apply(new AstNodeResult(document, navigator));
  }

  /** The innermost node containing the (0-based) position; the kind is not used to filter. */
  public Option<AstNodeResult> nodeAt(int line, int column, Option<?> kind) {
    int offset = offsetOf(line, column);
    return nodeAt(offset, offset + 1);
  }

  /** The innermost node covering the index range [startIndex, endIndex). */
  public Option<AstNodeResult> nodeAt(int startIndex, int endIndex) {
    if (document == null || !document.location().covers(startIndex, endIndex)) {
      return Option.empty();
    }
    AstNode node = document;
    AstNode inner = node;
    while (inner != null) {
      node = inner;
      inner = node.children().stream().filter(c -> c.location().covers(startIndex, endIndex)).reduce((a, b) -> b).orElse(null);
    }
    return Option.apply(new AstNodeResult(node, navigator));
  }

  /** The character offset of a 0-based line and column, clamped to the content. */
  public int offsetOf(int line, int column) {
    int offset = 0;
    for (int l = 0; l < line && offset < content.length(); l++) {
      int newLine = content.indexOf('\n', offset);
      offset = newLine < 0 ? content.length() : newLine + 1;
    }
    int lineEnd = content.indexOf('\n', offset);
    return Math.min(offset + Math.max(column, 0), lineEnd < 0 ? content.length() : lineEnd);
  }

  /** The 0-based line and column of a character offset. */
  public org.eclipse.lsp4j.Position positionOf(int offset) {
    int end = Math.max(0, Math.min(offset, content.length()));
    int line = 0;
    int lineStart = 0;
    for (int i = 0; i < end; i++) {
      if (content.charAt(i) == '\n') {
        line++;
        lineStart = i + 1;
      }
    }
    return new org.eclipse.lsp4j.Position(line, end - lineStart);
  }
}
