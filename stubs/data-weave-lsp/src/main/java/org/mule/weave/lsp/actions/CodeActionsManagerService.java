// Stand-in for the DataWeave language-server library: a service the server keeps per project; nothing of it is used beyond its lifecycle here.
package org.mule.weave.lsp.actions;

import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.lsp.services.ToolingService;

public class CodeActionsManagerService implements ToolingService {

  public CodeActionsManagerService(DataWeaveToolingService toolingService) {
  }
}
