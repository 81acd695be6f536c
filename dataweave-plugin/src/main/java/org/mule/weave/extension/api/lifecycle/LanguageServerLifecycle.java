/*
 * Optional language-server lifecycle hooks; each does nothing unless overridden.
 */
package org.mule.weave.extension.api.lifecycle;

public interface LanguageServerLifecycle {

  default void initialize() {}

  default void initialized() {}

  default void shutdown() {}
}
