// Stand-in for the DataWeave language-server library: a per-project service of the server.
package org.mule.weave.lsp.services;

import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.utils.InternalEventBus;

public interface ToolingService {

  default void initialize(ProjectKind projectKind, InternalEventBus eventBus) {}

  default void initialized() {}

  default void stop() {}
}
