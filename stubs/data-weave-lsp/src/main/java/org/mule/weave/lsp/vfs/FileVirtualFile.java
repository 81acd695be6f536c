// Stand-in for the DataWeave language-server library: a DataWeave file on disk.
package org.mule.weave.lsp.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.mule.weave.lsp.utils.URLUtils;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

public class FileVirtualFile implements VirtualFile {

  private final File file;
  private final NameIdentifier nameIdentifier;

  public FileVirtualFile(File file, NameIdentifier nameIdentifier) {
    this.file = file;
    this.nameIdentifier = nameIdentifier;
  }

  @Override
  public String url() {
    return URLUtils.toLSPUrl(file);
  }

  @Override
  public String read() {
    try {
      return Files.readString(file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public NameIdentifier getNameIdentifier() {
    return nameIdentifier;
  }
}
