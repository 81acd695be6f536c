/*
 * Builds the default metadata provider for every project by fetching the project's registered
 * sample-based metadata service and wrapping it.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.metadata.WeaveSampleBasedMetadataProviderService;

@Singleton
public class DefaultMetadataProviderComponentFactory implements ComponentFactory<DefaultMetadataProviderComponent> {
    @Override
    public Class<? super DefaultMetadataProviderComponent> associatedType() {
        return DefaultMetadataProviderComponent.class;
    }

    public boolean applies(Project project) {
        return true;
    }

    @Override
    public DefaultMetadataProviderComponent create(Project project) {
        // The service must already be registered on the project. When it is absent, create fails
        // with a RuntimeException naming the missing class instead of building a provider without
        // one.
        WeaveSampleBasedMetadataProviderService serviceProvider = project.getComponent(WeaveSampleBasedMetadataProviderService.class).orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveSampleBasedMetadataProviderService.class + "` component registered."));
        return new DefaultMetadataProviderComponent(serviceProvider);
    }
}
