// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.vfs.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class ProjectVirtualFileCreatedEvent implements Event<OnProjectVirtualFileCreatedEvent> {

  private static final EventType<OnProjectVirtualFileCreatedEvent> TYPE = new EventType<>("ProjectVirtualFileCreatedEvent");

  private final org.mule.weave.v2.editor.VirtualFile virtualFile;

  public ProjectVirtualFileCreatedEvent(org.mule.weave.v2.editor.VirtualFile virtualFile) {
    this.virtualFile = virtualFile;
  }

  public static EventType<OnProjectVirtualFileCreatedEvent> VIRTUAL_FILE_CREATED() {
    return TYPE;
  }

  public org.mule.weave.v2.editor.VirtualFile virtualFile() {
    return virtualFile;
  }

  @Override
  public EventType<OnProjectVirtualFileCreatedEvent> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnProjectVirtualFileCreatedEvent handler) {
    handler.onVirtualFileCreated(virtualFile);
  }
}
