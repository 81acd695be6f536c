// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.vfs.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class LibrariesRemovedEvent implements Event<OnLibrariesRemoved> {

  private static final EventType<OnLibrariesRemoved> TYPE = new EventType<>("LibrariesRemovedEvent");

  private final org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries;

  public LibrariesRemovedEvent(org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries) {
    this.libraries = libraries;
  }

  public static EventType<OnLibrariesRemoved> LIBRARIES_REMOVED() {
    return TYPE;
  }

  public org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries() {
    return libraries;
  }

  @Override
  public EventType<OnLibrariesRemoved> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnLibrariesRemoved handler) {
    handler.onLibrariesRemoved(libraries);
  }
}
