/*
 * Looks up the AST node covering a range in a document named by raw URI, empty when none, and
 * renders doc text as LSP markup.
 */
package org.mule.weave.extension.api.services.ast;

import java.util.Optional;

import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.Range;
import org.mule.weave.extension.api.services.WeaveService;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;

public interface AstNodeService extends WeaveService {

  Optional<DWAstNode> nodeAt(String rawUri, Range range);

  MarkupContent toMarkupContent(String doc);
}
