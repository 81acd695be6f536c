// Stand-in for the DataWeave language-server library: handler of ProjectVirtualFileChangedEvent.
package org.mule.weave.lsp.vfs.events;

public interface OnProjectVirtualFileChangedEvent {

  void onVirtualFileChanged(org.mule.weave.v2.editor.VirtualFile virtualFile);
}
