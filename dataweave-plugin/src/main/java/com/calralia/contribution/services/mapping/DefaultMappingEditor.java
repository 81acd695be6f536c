/*
 * Edits the body of a DataWeave script through the mapping expression model. The constructor takes
 * the document's AST from the tooling service and builds the model from its root and the input
 * binding names. If no AST is available, the model stays null. updateExpression finds the AST node
 * that spans the target expression's source range and parses the new snippet. It places the
 * snippet at the dot-separated output path under that node, generates source from the result, and
 * sends a workspace edit that replaces exactly that range. The model is computed only once, at
 * construction.
 */
package com.calralia.contribution.services.mapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.lsp4j.ApplyWorkspaceEditParams;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.WorkspaceEdit;
import org.mule.weave.extension.api.services.mapping.ExpressionTypePath;
import org.mule.weave.extension.api.services.mapping.MappingEditor;
import org.mule.weave.lsp.commands.LSPWeaveTextDocument;
import org.mule.weave.lsp.services.WorkspaceEditService;
import org.mule.weave.v2.api.expression.ExpressionMapper;
import org.mule.weave.v2.api.tooling.expression.Expression;
import org.mule.weave.v2.codegen.CodeGenerator$;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.WeaveDocumentToolingService;
import org.mule.weave.v2.parser.MappingParser;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.ast.structure.DocumentNode;
import org.mule.weave.v2.parser.phase.ParsingContext;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.sdk.ParsingContextFactory;
import org.mule.weave.v2.sdk.WeaveResource;
import org.mule.weave.v2.sdk.WeaveResourceFactory;

import scala.collection.JavaConverters;

public class DefaultMappingEditor extends MappingEditor {
    private final VirtualFile dwFile;
    private final WeaveDocumentToolingService toolingService;
    private final WorkspaceEditService editService;

    private final ArrayList<String> inputBindings;
    /**
     * Null when the document had no AST at construction time; nothing in this class sets it again
     * after an edit.
     */
    private Expression model;

    public DefaultMappingEditor(VirtualFile vf,
                                ArrayList<String> inputBindings,
                                WeaveDocumentToolingService toolingService,
                                WorkspaceEditService editService) {
        this.dwFile = vf;
        this.inputBindings = inputBindings;
        this.toolingService = toolingService;
        this.editService = editService;
        updateModel();
    }

    private void updateModel() {
        Optional<AstNode> maybeBody = ast();
        // Without an AST the model is left unset, so getModel returns null.
        if (maybeBody.isEmpty()) {
            return;
        }
        AstNode body = maybeBody.get();
        // The expression mapper takes the binding names as a Scala List, so the Java list is
        // wrapped and converted.
        this.model = ExpressionMapper.getScriptMappingExpression(body, JavaConverters.asScalaBuffer(inputBindings).toList());
    }

    @Override
    public Expression getModel() {
        return this.model;
    }

    @Override
    public void updateExpression(ExpressionTypePath outputPath, String expression) throws RuntimeException {
        // A path with no root expression is applied to the whole script model, which requires the
        // model to be non-null.
        Expression targetExpression = outputPath.rootExpression != null ? outputPath.rootExpression : getModel();
        // These character offsets serve twice: first to look up the node being edited, then as the
        // range the generated text replaces.
        int idxStart = targetExpression.location().getStartPosition().getIndex();
        int idxEnd = targetExpression.location().getEndPosition().getIndex();

        AstNode currentNode;
        try {
            // Any failure in the lookup becomes a RuntimeException; the original cause is not
            // kept.
            currentNode = toolingService.nodeAt(idxStart, idxEnd).get().astNode();
        } catch (Exception e) {
            throw new RuntimeException("[DefaultMappingService]: Unable to get target node to be edited");
        }
        // The dot is escaped because split takes a regex; for example "a.b.c" gives the three
        // segments a, b and c.
        String[] outputSegments = outputPath.typePath.split("\\.");
        // A snippet that fails to parse throws here, before any text edit is built.
        AstNode expressionAst = parseAssignmentSnippet(expression);
        AstNode newNode = ExpressionMapper.scaffoldOutputForPath(outputSegments, currentNode, expressionAst);

        LSPWeaveTextDocument document = new LSPWeaveTextDocument(toolingService);
        // The edit replaces only the original span from idxStart to idxEnd, so text outside the
        // target expression is untouched.
        document.replace(idxStart, idxEnd, CodeGenerator$.MODULE$.generate(newNode));

        WorkspaceEdit edit = new WorkspaceEdit();
        HashMap<String, List<TextEdit>> changes = new HashMap<>();
        // The edits are keyed by the file's URL, so the whole workspace edit touches only this
        // document.
        changes.put(dwFile.url(), document.edits());
        edit.setChanges(changes);
        editService.applyEdit(new ApplyWorkspaceEditParams(edit, "Update Expression"));
    }

    private Optional<AstNode> ast() {
        if (toolingService.ast().isEmpty()) {
            return Optional.empty();
        }
        // The cast assumes the tooling service's AST is a whole document; root() yields its body
        // expression.
        DocumentNode documentNode = (DocumentNode) toolingService.ast().get().astNode();
        return Optional.of(documentNode.root());
    }

    private AstNode parseAssignmentSnippet(String snippet) throws RuntimeException {
        WeaveResource weaveResource = WeaveResourceFactory.fromContent(snippet);
        ParsingContext parsingContext = ParsingContextFactory.createParsingContext(false);
        PhaseResult<ParsingResult<DocumentNode>> parseResult = MappingParser.parse(
                MappingParser.parsingPhase(),
                weaveResource,
                parsingContext);

        // It throws only when parsing produced errors and also no result. A parse that reports
        // errors but still yields a result goes on and uses that result; the messages are joined
        // with newlines.
        if (parseResult.hasErrors() && !parseResult.hasResult()) {
            List<String> errorMessages = JavaConverters
                    .seqAsJavaList(parseResult.errorMessages())
                    .stream()
                    .map(t -> t._2().getMessage()).collect(Collectors.toList());
            throw new RuntimeException(String.format("[DefaultMappingService]: Unable to parse expression \"%s\". Parsing failed with: %s", snippet, String.join("\n", errorMessages)));
        }

        ParsingResult<DocumentNode> result = parseResult.getResult();
        // The snippet is parsed as a standalone script, and its root is the expression to insert.
        return result.astNode().root();
    }
}
