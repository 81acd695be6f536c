/*
 * Callback that ProjectStartedEvent.dispatch invokes with the started project's metadata.
 */
package org.mule.weave.extension.api.events;

import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Listener of {@link ProjectStartedEvent}.
 */
public interface OnProjectStarted {

  void onProjectStarted(ProjectMetadata projectMetadata);
}
