/*
 * Base for plugin services, joining component and language-server lifecycles; start and stop do
 * nothing unless overridden.
 */
package org.mule.weave.extension.api.services;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;

public interface WeaveService extends ComponentLifecycle, LanguageServerLifecycle {

  default void start() {}

  default void stop() {}
}
