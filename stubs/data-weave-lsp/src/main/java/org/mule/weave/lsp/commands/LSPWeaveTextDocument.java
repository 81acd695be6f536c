// Stand-in for the DataWeave language-server library: collects text edits on a document, given as character
// offsets.
package org.mule.weave.lsp.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;
import org.mule.weave.v2.editor.WeaveDocumentToolingService;

public class LSPWeaveTextDocument {

  private final WeaveDocumentToolingService document;
  private final List<TextEdit> edits = new ArrayList<>();

  public LSPWeaveTextDocument(WeaveDocumentToolingService document) {
    this.document = document;
  }

  public void replace(int startIndex, int endIndex, String text) {
    edits.add(new TextEdit(new Range(document.positionOf(startIndex), document.positionOf(endIndex)), text));
  }

  public List<TextEdit> edits() {
    return edits;
  }
}
