// Stand-in for the DataWeave language-server library: the project's DataWeave files: the .dwl files under
// the source roots of its structure. Watched-file changes of those files are fired again as
// project virtual file events.
package org.mule.weave.lsp.vfs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.FileChangeType;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.services.ToolingService;
import org.mule.weave.lsp.services.events.FileChangedEvent;
import org.mule.weave.lsp.services.events.OnFileChanged;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.utils.URLUtils;
import org.mule.weave.lsp.utils.VFUtils;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileChangedEvent;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileCreatedEvent;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileDeletedEvent;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.VirtualFileSystem;

import scala.Option;

public class ProjectFileSystemService implements VirtualFileSystem, ToolingService {

  private final JarFileNameIdentifierResolver nameIdentifierResolver;
  private ProjectKind projectKind;

  public ProjectFileSystemService(JarFileNameIdentifierResolver nameIdentifierResolver) {
    this.nameIdentifierResolver = nameIdentifierResolver;
  }

  @Override
  public void initialize(ProjectKind projectKind, InternalEventBus eventBus) {
    this.projectKind = projectKind;
    eventBus.register(FileChangedEvent.FILE_CHANGED_EVENT(), (OnFileChanged) (uri, changeType) -> {
      Option<File> file = URLUtils.toFile(uri);
      if (!VFUtils.isDWFile(uri) || file.isEmpty()) {
        return;
      }
      toVirtualFile(file.get()).ifPresent(vf -> {
        if (changeType == FileChangeType.Created) {
          eventBus.fire(new ProjectVirtualFileCreatedEvent(vf));
        } else if (changeType == FileChangeType.Changed) {
          eventBus.fire(new ProjectVirtualFileChangedEvent(vf));
        } else {
          eventBus.fire(new ProjectVirtualFileDeletedEvent(vf));
        }
      });
    });
  }

  @Override
  public VirtualFile file(String uri) {
    Option<File> file = URLUtils.toFile(uri);
    if (!VFUtils.isDWFile(uri) || file.isEmpty() || !file.get().isFile()) {
      return null;
    }
    return toVirtualFile(file.get()).orElse(null);
  }

  @Override
  public Iterator<VirtualFile> listFiles() {
    return sourceRoots().stream().filter(File::isDirectory).flatMap(root -> {
      try (Stream<Path> files = Files.walk(root.toPath())) {
        return files.filter(p -> VFUtils.isDWFile(p.toString()) && Files.isRegularFile(p))
            .map(p -> (VirtualFile) new FileVirtualFile(p.toFile(), nameIdentifierResolver.resolve(root.toPath().relativize(p).toString())))
            .collect(Collectors.toList()).stream();
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }).iterator();
  }

  /**
   * The file as a project file when it lies under one of the source roots.
   */
  private Optional<VirtualFile> toVirtualFile(File file) {
    Path path = file.toPath().toAbsolutePath().normalize();
    return sourceRoots().stream()
        .map(root -> root.toPath().toAbsolutePath().normalize())
        .filter(path::startsWith)
        .findFirst()
        .map(root -> new FileVirtualFile(path.toFile(), nameIdentifierResolver.resolve(root.relativize(path).toString())));
  }

  private List<File> sourceRoots() {
    return projectKind.structure().modules().stream()
        .flatMap(m -> m.roots().stream())
        .flatMap(r -> r.sources().stream())
        .collect(Collectors.toList());
  }
}
