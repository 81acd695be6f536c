// Stand-in for the DataWeave language-server library: shows a parser virtual file as an extension API virtual file.
package org.mule.weave.lsp.vfs;

import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;

public class VirtualFileAdapter implements VirtualFile {

  private final org.mule.weave.v2.editor.VirtualFile file;

  private VirtualFileAdapter(org.mule.weave.v2.editor.VirtualFile file) {
    this.file = file;
  }

  public static VirtualFile apply(org.mule.weave.v2.editor.VirtualFile file) {
    return file == null ? null : new VirtualFileAdapter(file);
  }

  @Override
  public String url() {
    return file.url();
  }

  @Override
  public ResourceIdentifier resourceIdentifier() {
    return file.getNameIdentifier();
  }
}
