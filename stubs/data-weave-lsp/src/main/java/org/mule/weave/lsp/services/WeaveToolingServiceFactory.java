// Stand-in for the DataWeave language-server library: creates the parser's tooling service.
package org.mule.weave.lsp.services;

import org.mule.weave.v2.editor.WeaveToolingService;

public interface WeaveToolingServiceFactory {

  WeaveToolingService create();
}
