/*
 * A file seen through its URL and its DataWeave resource identifier.
 */
package org.mule.weave.extension.api.filesystem;

import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;

public interface VirtualFile {

  String url();

  ResourceIdentifier resourceIdentifier();
}
