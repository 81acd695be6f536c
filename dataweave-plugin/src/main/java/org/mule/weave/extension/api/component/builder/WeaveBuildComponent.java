package org.mule.weave.extension.api.component.builder;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;

/**
 * Builds the project; start and stop default to no-ops.
 */
public interface WeaveBuildComponent extends ComponentLifecycle, LanguageServerLifecycle {

  void build();

  void buildWithTests();

  default void start() {}

  default void stop() {}
}
