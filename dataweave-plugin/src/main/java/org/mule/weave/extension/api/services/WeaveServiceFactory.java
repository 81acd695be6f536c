package org.mule.weave.extension.api.services;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

/**
 * Returning false from applies skips creating this service for that project.
 */
public interface WeaveServiceFactory<T extends WeaveService> extends ComponentFactory<T> {

  /**
   * Allows to decide whether to create an instance of {@link WeaveService} given the current {@link Project}
   *
   * @param project the target project
   */
  default boolean applies(Project project) {
    // By default every project gets the service.
    return true;
  }
}
