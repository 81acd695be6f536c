// Stand-in for the DataWeave language-server library: handler of FileChangedEvent.
package org.mule.weave.lsp.services.events;

public interface OnFileChanged {

  void onFileChanged(String uri, org.eclipse.lsp4j.FileChangeType changeType);
}
