// Stand-in for the DataWeave language-server library: handler of ProjectStartedEvent.
package org.mule.weave.lsp.project.events;

public interface OnProjectStarted {

  void onProjectStarted(org.mule.weave.extension.api.project.ProjectMetadata projectMetadata);
}
