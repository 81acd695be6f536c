// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.vfs.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class LibrariesAddedEvent implements Event<OnLibrariesAdded> {

  private static final EventType<OnLibrariesAdded> TYPE = new EventType<>("LibrariesAddedEvent");

  private final org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries;

  public LibrariesAddedEvent(org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries) {
    this.libraries = libraries;
  }

  public static EventType<OnLibrariesAdded> LIBRARIES_ADDED() {
    return TYPE;
  }

  public org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries() {
    return libraries;
  }

  @Override
  public EventType<OnLibrariesAdded> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnLibrariesAdded handler) {
    handler.onLibrariesAdded(libraries);
  }
}
