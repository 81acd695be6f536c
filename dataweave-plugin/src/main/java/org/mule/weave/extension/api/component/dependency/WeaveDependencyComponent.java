package org.mule.weave.extension.api.component.dependency;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;

/**
 * Resolves the project's dependencies and the DataWeave version it uses; start and stop default
 * to no-ops.
 */
public interface WeaveDependencyComponent extends ComponentLifecycle, LanguageServerLifecycle {

  String dwVersion();

  /**
   * Resolves the dependencies again.
   */
  void reload();

  /**
   * The artifacts resolved so far.
   */
  DependencyArtifact[] dependencies();

  default void start() {}

  default void stop() {}
}
