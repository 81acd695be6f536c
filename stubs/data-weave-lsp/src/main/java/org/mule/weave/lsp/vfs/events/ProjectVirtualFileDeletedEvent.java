// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.vfs.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class ProjectVirtualFileDeletedEvent implements Event<OnProjectVirtualFileDeletedEvent> {

  private static final EventType<OnProjectVirtualFileDeletedEvent> TYPE = new EventType<>("ProjectVirtualFileDeletedEvent");

  private final org.mule.weave.v2.editor.VirtualFile virtualFile;

  public ProjectVirtualFileDeletedEvent(org.mule.weave.v2.editor.VirtualFile virtualFile) {
    this.virtualFile = virtualFile;
  }

  public static EventType<OnProjectVirtualFileDeletedEvent> VIRTUAL_FILE_DELETED() {
    return TYPE;
  }

  public org.mule.weave.v2.editor.VirtualFile virtualFile() {
    return virtualFile;
  }

  @Override
  public EventType<OnProjectVirtualFileDeletedEvent> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnProjectVirtualFileDeletedEvent handler) {
    handler.onVirtualFileDeleted(virtualFile);
  }
}
