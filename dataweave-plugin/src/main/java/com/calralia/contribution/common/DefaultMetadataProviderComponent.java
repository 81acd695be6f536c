/*
 * Metadata provider that forwards every file lookup to the sample-based metadata service it is
 * given and returns that service's result unchanged. It holds no state of its own beyond that
 * service reference, which the factory obtains from the project.
 */
package com.calralia.contribution.common;

import java.util.Optional;

import org.mule.weave.extension.api.component.metadata.WeaveMetadataProviderComponent;
import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.metadata.ContextMetadata;
import org.mule.weave.extension.api.services.metadata.WeaveSampleBasedMetadataProviderService;

public class DefaultMetadataProviderComponent implements WeaveMetadataProviderComponent {

    private final WeaveSampleBasedMetadataProviderService metadataProviderService;

    public DefaultMetadataProviderComponent(WeaveSampleBasedMetadataProviderService metadataProviderService) {
        this.metadataProviderService = metadataProviderService;
    }

    @Override
    public Optional<ContextMetadata> metadata(VirtualFile virtualFile) {
        return metadataProviderService.metadata(virtualFile);
    }
}
