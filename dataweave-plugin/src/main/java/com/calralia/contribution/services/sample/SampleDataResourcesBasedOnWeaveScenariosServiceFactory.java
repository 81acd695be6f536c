/*
 * Supplies the sample data resources service. associatedType names the interface it is registered
 * under, and create returns a new instance for each project, with no context set yet.
 */
package com.calralia.contribution.services.sample;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.sample.WeaveSampleDataResourcesService;

/**
 * Each project gets its own service; its sample data and scenarios come later through
 * injectContext.
 */
@Singleton
public class SampleDataResourcesBasedOnWeaveScenariosServiceFactory implements WeaveServiceFactory<WeaveSampleDataResourcesService> {
    @Override
    public Class<? super WeaveSampleDataResourcesService> associatedType() {
        return WeaveSampleDataResourcesService.class;
    }

    @Override
    public WeaveSampleDataResourcesService create(Project project) {
        // The project argument is not used, so every project's instance starts out identical.
        return new SampleDataResourcesBasedOnWeaveScenariosService();
    }
}
