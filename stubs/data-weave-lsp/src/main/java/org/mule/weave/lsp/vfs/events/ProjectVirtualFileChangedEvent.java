// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.vfs.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class ProjectVirtualFileChangedEvent implements Event<OnProjectVirtualFileChangedEvent> {

  private static final EventType<OnProjectVirtualFileChangedEvent> TYPE = new EventType<>("ProjectVirtualFileChangedEvent");

  private final org.mule.weave.v2.editor.VirtualFile virtualFile;

  public ProjectVirtualFileChangedEvent(org.mule.weave.v2.editor.VirtualFile virtualFile) {
    this.virtualFile = virtualFile;
  }

  public static EventType<OnProjectVirtualFileChangedEvent> VIRTUAL_FILE_CHANGED() {
    return TYPE;
  }

  public org.mule.weave.v2.editor.VirtualFile virtualFile() {
    return virtualFile;
  }

  @Override
  public EventType<OnProjectVirtualFileChangedEvent> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnProjectVirtualFileChangedEvent handler) {
    handler.onVirtualFileChanged(virtualFile);
  }
}
