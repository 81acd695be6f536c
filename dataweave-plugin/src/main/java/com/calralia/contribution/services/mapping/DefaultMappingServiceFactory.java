/*
 * Registers the mapping service for its type; each create call returns a new, uninitialised
 * service whose context is injected separately.
 */
package com.calralia.contribution.services.mapping;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.mapping.MappingService;

@Singleton
public class DefaultMappingServiceFactory implements WeaveServiceFactory<MappingService> {
    @Override
    public Class<? super MappingService> associatedType() {
        return MappingService.class;
    }

    @Override
    public MappingService create(Project project) {
        return new DefaultMappingService();
    }
}
