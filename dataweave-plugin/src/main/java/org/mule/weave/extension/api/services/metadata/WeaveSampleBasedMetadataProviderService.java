/*
 * Service returning context metadata for a VirtualFile, or an empty Optional when it has none to
 * give.
 */
package org.mule.weave.extension.api.services.metadata;

import java.util.Optional;

import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.metadata.ContextMetadata;
import org.mule.weave.extension.api.services.WeaveService;

public interface WeaveSampleBasedMetadataProviderService extends WeaveService {

  Optional<ContextMetadata> metadata(VirtualFile file);
}
