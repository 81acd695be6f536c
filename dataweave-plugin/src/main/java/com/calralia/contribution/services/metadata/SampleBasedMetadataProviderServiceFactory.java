/*
 * Registers the sample-based metadata provider under its interface type; each create call returns
 * a fresh provider, and the caller must inject its context and call initialize before use.
 */
package com.calralia.contribution.services.metadata;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.metadata.WeaveSampleBasedMetadataProviderService;

@Singleton
public class SampleBasedMetadataProviderServiceFactory implements WeaveServiceFactory<WeaveSampleBasedMetadataProviderService> {
    @Override
    public Class<? super WeaveSampleBasedMetadataProviderService> associatedType() {
        return WeaveSampleBasedMetadataProviderService.class;
    }

    @Override
    public WeaveSampleBasedMetadataProviderService create(Project project) {
        // Each call returns a new provider with empty caches, so separate instances share no
        // cached metadata.
        return new SampleBasedMetadataProviderService();
    }
}
