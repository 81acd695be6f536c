/*
 * Callback that IndexingStartedEvent.dispatch invokes with the project's metadata as indexing
 * begins.
 */
package org.mule.weave.extension.api.events;

import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Listener of {@link IndexingStartedEvent}.
 */
public interface OnIndexingStarted {

  void onIndexingStarted(ProjectMetadata projectMetadata);
}
