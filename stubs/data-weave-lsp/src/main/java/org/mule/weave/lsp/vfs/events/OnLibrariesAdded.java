// Stand-in for the DataWeave language-server library: handler of LibrariesAddedEvent.
package org.mule.weave.lsp.vfs.events;

public interface OnLibrariesAdded {

  void onLibrariesAdded(org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem[] libraries);
}
