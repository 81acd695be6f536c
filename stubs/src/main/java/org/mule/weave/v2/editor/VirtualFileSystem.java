// Stand-in for the script tooling library: a set of virtual files.
package org.mule.weave.v2.editor;

import java.util.Iterator;

public interface VirtualFileSystem {

  /** The file at that url, or null when there is none. */
  VirtualFile file(String url);

  Iterator<VirtualFile> listFiles();
}
