// Stand-in for the DataWeave language-server library: the DataWeave files inside a dependency jar.
package org.mule.weave.lsp.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.mule.weave.lsp.utils.VFUtils;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.VirtualFileSystem;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

public class ArtifactVirtualFileSystem implements VirtualFileSystem {

  private final String artifactId;
  private final File jar;
  private final JarFileNameIdentifierResolver nameIdentifierResolver;

  public ArtifactVirtualFileSystem(String artifactId, File jar, JarFileNameIdentifierResolver nameIdentifierResolver) {
    this.artifactId = artifactId;
    this.jar = jar;
    this.nameIdentifierResolver = nameIdentifierResolver;
  }

  public String artifactId() {
    return artifactId;
  }

  @Override
  public VirtualFile file(String url) {
    String prefix = "jar:" + jar.toURI() + "!/";
    return url.startsWith(prefix) ? entry(url.substring(prefix.length())) : null;
  }

  @Override
  public Iterator<VirtualFile> listFiles() {
    try (ZipFile zip = new ZipFile(jar)) {
      List<VirtualFile> files = zip.stream()
          .filter(e -> !e.isDirectory() && VFUtils.isDWFile(e.getName()))
          .map(e -> entry(e.getName()))
          .collect(Collectors.toList());
      return files.iterator();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private VirtualFile entry(String name) {
    NameIdentifier nameIdentifier = nameIdentifierResolver.resolve(name);
    String url = "jar:" + jar.toURI() + "!/" + name;
    return new VirtualFile() {
      public String url() {
        return url;
      }

      public String read() {
        try (ZipFile zip = new ZipFile(jar)) {
          ZipEntry entry = zip.getEntry(name);
          if (entry == null) {
            throw new IOException("No entry " + name + " in " + jar);
          }
          return new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }

      public NameIdentifier getNameIdentifier() {
        return nameIdentifier;
      }
    };
  }
}
