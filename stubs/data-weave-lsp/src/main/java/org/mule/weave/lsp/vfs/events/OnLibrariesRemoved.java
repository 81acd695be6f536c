// Stand-in for the DataWeave language-server library: handler of LibrariesRemovedEvent.
package org.mule.weave.lsp.vfs.events;

public interface OnLibrariesRemoved {

  void onLibrariesRemoved(org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries);
}
