/*
 * Metadata provider for BAT projects that never supplies context metadata: every file lookup
 * returns an empty Optional, so no sample-based metadata is offered.
 */
package com.calralia.contribution.bat.metadata;

import java.util.Optional;

import org.mule.weave.extension.api.component.metadata.WeaveMetadataProviderComponent;
import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.metadata.ContextMetadata;

public class BatMetadataProviderComponent implements WeaveMetadataProviderComponent {
    public BatMetadataProviderComponent() {
    }

    @Override
    public Optional<ContextMetadata> metadata(VirtualFile virtualFile) {
        return Optional.empty();
    }
}
