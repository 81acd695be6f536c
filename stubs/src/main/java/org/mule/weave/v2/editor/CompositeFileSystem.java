// Stand-in for the script tooling library: two file systems seen as one, the parent first.
package org.mule.weave.v2.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeFileSystem implements VirtualFileSystem {

  private final VirtualFileSystem parent;
  private final VirtualFileSystem child;

  public CompositeFileSystem(VirtualFileSystem parent, VirtualFileSystem child) {
    this.parent = parent;
    this.child = child;
  }

  @Override
  public VirtualFile file(String url) {
    VirtualFile file = parent.file(url);
    return file != null ? file : child.file(url);
  }

  @Override
  public Iterator<VirtualFile> listFiles() {
    List<VirtualFile> files = new ArrayList<>();
    parent.listFiles().forEachRemaining(files::add);
    child.listFiles().forEachRemaining(files::add);
    return files.iterator();
  }
}
