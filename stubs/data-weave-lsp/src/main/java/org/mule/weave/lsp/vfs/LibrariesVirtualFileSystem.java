// Stand-in for the DataWeave language-server library: the DataWeave files of the project's resolved
// dependency jars; resolved and removed artifacts are fired again as libraries added and removed.
package org.mule.weave.lsp.vfs;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.mule.weave.extension.api.component.dependency.DependencyArtifact;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.lsp.project.events.OnDependencyArtifactRemoved;
import org.mule.weave.lsp.project.events.OnDependencyArtifactResolved;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.services.ToolingService;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.vfs.events.LibrariesAddedEvent;
import org.mule.weave.lsp.vfs.events.LibrariesRemovedEvent;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.VirtualFileSystem;

public class LibrariesVirtualFileSystem implements VirtualFileSystem, ToolingService {

  private final JarFileNameIdentifierResolver nameIdentifierResolver;
  private final Map<DependencyArtifact, ArtifactVirtualFileSystem> libraries = new ConcurrentHashMap<>();

  public LibrariesVirtualFileSystem(ClientLoggerFactory loggerFactory, JarFileNameIdentifierResolver nameIdentifierResolver) {
    this.nameIdentifierResolver = nameIdentifierResolver;
  }

  @Override
  public void initialize(ProjectKind projectKind, InternalEventBus eventBus) {
    eventBus.register(DependencyArtifactResolvedEvent.DEPENDENCY_ARTIFACT_RESOLVED(), (OnDependencyArtifactResolved) artifacts -> {
      ArtifactVirtualFileSystem[] added = Arrays.stream(artifacts)
          .filter(a -> a.getArtifact() != null && a.getArtifact().isFile() && a.getArtifact().getName().endsWith(".jar"))
          .map(a -> libraries.computeIfAbsent(a, k -> new ArtifactVirtualFileSystem(k.getGroupId() + ":" + k.getArtifactId() + ":" + k.getVersion(), k.getArtifact(), nameIdentifierResolver)))
          .toArray(ArtifactVirtualFileSystem[]::new);
      eventBus.fire(new LibrariesAddedEvent(added));
    });
    eventBus.register(DependencyArtifactRemovedEvent.DEPENDENCY_ARTIFACT_REMOVED(), (OnDependencyArtifactRemoved) artifacts -> {
      ArtifactVirtualFileSystem[] removed = Arrays.stream(artifacts)
          .map(libraries::remove)
          .filter(Objects::nonNull)
          .toArray(ArtifactVirtualFileSystem[]::new);
      eventBus.fire(new LibrariesRemovedEvent(removed));
    });
  }

  @Override
  public VirtualFile file(String url) {
    return libraries.values().stream().map(l -> l.file(url)).filter(Objects::nonNull).findFirst().orElse(null);
  }

  @Override
  public Iterator<VirtualFile> listFiles() {
    return libraries.values().stream().flatMap(l -> {
      Iterable<VirtualFile> files = l::listFiles;
      return java.util.stream.StreamSupport.stream(files.spliterator(), false);
    }).iterator();
  }
}
