/*
 * Answers AST and documentation queries for the extension API through the project's
 * DataWeaveToolingService. nodeAt opens the document by URI and asks it for the node at the start
 * of a range, while toMarkupContent turns AsciiDoc weave documentation into markdown. The tooling
 * service is set only in injectContext, so that call must come before nodeAt.
 */
package com.calralia.contribution.services.ast;

import com.google.inject.Singleton;
import com.calralia.contribution.project.ProjectKindContextAware;

import java.util.Optional;

import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.Range;
import org.mule.weave.extension.api.services.ast.AstNodeService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;
import org.mule.weave.v2.editor.AstNodeResult;
import org.mule.weave.v2.editor.WeaveDocumentToolingService;
import org.mule.weave.v2.utils.AsciiDocMigrator;

import scala.Option;

@Singleton
public class DefaultAstNodeService implements AstNodeService, ProjectKindContextAware {

    private DataWeaveToolingService toolingService;

    @Override
    public Optional<DWAstNode> nodeAt(String uri, Range range) {
        WeaveDocumentToolingService weaveDocumentToolingService = this.toolingService.openDocument(uri);
        // Only the range's start line and character are used; its end is ignored.
        Option<AstNodeResult> maybeAstNodeResult = weaveDocumentToolingService.nodeAt(range.getStart().getLine(), range.getStart().getCharacter(), Option.empty());
        // Converts the Scala Option into a java.util.Optional; when there is no node at that
        // position, the result is an empty Optional.
        if (maybeAstNodeResult.isEmpty()) {
            return Optional.empty();
        } else {
            return Optional.of(maybeAstNodeResult.get().dwAstNode());
        }

    }

    @Override
    public MarkupContent toMarkupContent(String weaveDoc) {
        // The markup kind is fixed to markdown to match the text that AsciiDocMigrator returns.
        return new MarkupContent("markdown", AsciiDocMigrator.toMarkDown(weaveDoc));
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        // Until this runs, toolingService is null and nodeAt cannot open documents.
        this.toolingService = projectKind.toolingService(DataWeaveToolingService.class);
    }
}
