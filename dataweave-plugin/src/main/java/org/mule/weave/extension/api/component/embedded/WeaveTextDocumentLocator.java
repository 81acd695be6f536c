package org.mule.weave.extension.api.component.embedded;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.Range;
import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;

/**
 * Maps a range of a DataWeave document to the location the client should show, e.g. inside the
 * file that embeds the script; start and stop default to no-ops.
 */
public interface WeaveTextDocumentLocator extends ComponentLifecycle, LanguageServerLifecycle {

  Location locate(String uri, Range range);

  default void start() {}

  default void stop() {}
}
