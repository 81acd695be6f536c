// Stand-in for the DataWeave language-server library: handler of ProjectVirtualFileCreatedEvent.
package org.mule.weave.lsp.vfs.events;

public interface OnProjectVirtualFileCreatedEvent {

  void onVirtualFileCreated(org.mule.weave.v2.editor.VirtualFile virtualFile);
}
