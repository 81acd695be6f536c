package org.mule.weave.extension.api.component.metadata;

import java.util.Optional;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;
import org.mule.weave.extension.api.metadata.ContextMetadata;

/**
 * Provides the context metadata (input and output types) of a script; start and stop default to
 * no-ops.
 */
public interface WeaveMetadataProviderComponent extends ComponentLifecycle, LanguageServerLifecycle {

  /**
   * Empty when no metadata is known for the file.
   */
  Optional<ContextMetadata> metadata(VirtualFile virtualFile);

  default void start() {}

  default void stop() {}
}
