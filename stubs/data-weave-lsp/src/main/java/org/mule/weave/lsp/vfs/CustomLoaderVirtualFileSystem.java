// Stand-in for the DataWeave language-server library: the modules a custom loader (Java classes,
// JSON or XML schemas) would give through the engine's agent, which is not part of this build:
// it holds no files.
package org.mule.weave.lsp.vfs;

import java.util.Collections;
import java.util.Iterator;

import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.vfs.resource.CustomLoaderResourceResolver;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.VirtualFileSystem;

public class CustomLoaderVirtualFileSystem implements VirtualFileSystem {

  public CustomLoaderVirtualFileSystem(CustomLoaderResourceResolver resolver, InternalEventBus eventBus) {
  }

  @Override
  public VirtualFile file(String url) {
    return null;
  }

  @Override
  public Iterator<VirtualFile> listFiles() {
    return Collections.emptyIterator();
  }
}
