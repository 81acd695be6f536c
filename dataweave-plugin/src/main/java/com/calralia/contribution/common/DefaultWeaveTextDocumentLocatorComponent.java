/*
 * Implements the LSP text document locator by pairing the given URI and range into a Location,
 * with no lookup or validation.
 */
package com.calralia.contribution.common;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.Range;
import org.mule.weave.extension.api.component.embedded.WeaveTextDocumentLocator;

public class DefaultWeaveTextDocumentLocatorComponent implements WeaveTextDocumentLocator {

  @Override
  public Location locate(String uri, Range range) {
    return new Location(uri, range);
  }
}
