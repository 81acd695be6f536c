// Stand-in for the DataWeave language-server library: handler of ProjectVirtualFileDeletedEvent.
package org.mule.weave.lsp.vfs.events;

public interface OnProjectVirtualFileDeletedEvent {

  void onVirtualFileDeleted(org.mule.weave.v2.editor.VirtualFile virtualFile);
}
