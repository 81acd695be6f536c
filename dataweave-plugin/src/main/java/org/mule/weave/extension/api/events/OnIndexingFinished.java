/*
 * Callback that IndexingFinishedEvent.dispatch invokes with the indexed project's metadata.
 */
package org.mule.weave.extension.api.events;

import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Listener of {@link IndexingFinishedEvent}.
 */
public interface OnIndexingFinished {

  void onIndexingFinished(ProjectMetadata projectMetadata);
}
