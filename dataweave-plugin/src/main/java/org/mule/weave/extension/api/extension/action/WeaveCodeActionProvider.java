package org.mule.weave.extension.api.extension.action;

import org.eclipse.lsp4j.CodeAction;
import org.eclipse.lsp4j.CodeActionParams;

/**
 * Offers code actions for the requests it handles.
 */
public interface WeaveCodeActionProvider {

  boolean handles(CodeActionParams params);

  CodeAction[] actions(CodeActionParams params);
}
