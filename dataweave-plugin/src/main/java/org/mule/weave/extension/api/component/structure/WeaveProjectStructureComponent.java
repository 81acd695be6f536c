package org.mule.weave.extension.api.component.structure;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Describes where a project keeps its sources, resources and build output; start and stop default
 * to no-ops.
 */
public interface WeaveProjectStructureComponent extends ComponentLifecycle, LanguageServerLifecycle {

  WeaveProjectStructure structure(ProjectMetadata metadata);

  default void start() {}

  default void stop() {}
}
