/*
 * Service mapping a URI string to the project's VirtualFile, which carries its URL and resource
 * identifier.
 */
package org.mule.weave.extension.api.services.filesystem;

import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.services.WeaveService;

public interface ProjectVirtualFileSystemService extends WeaveService {

  VirtualFile getVirtualFile(String uri);

}
