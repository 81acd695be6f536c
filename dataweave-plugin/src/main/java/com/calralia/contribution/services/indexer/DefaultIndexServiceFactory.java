/*
 * Builds a new DefaultIndexService for the given project on each create, sharing the one
 * ExtensionsManager and the event bus bound under the name dwbus, both injected through this
 * singleton's constructor. Each service starts with no partitions; they are created when its
 * initialize runs, after injectContext.
 */
package com.calralia.contribution.services.indexer;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.calralia.contribution.project.ExtensionsManager;

import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.indexer.IndexService;

@Singleton
public class DefaultIndexServiceFactory implements WeaveServiceFactory<IndexService> {

    private ExtensionsManager extensionsManager;
    private final IEventBus eventBus;

    @Inject
    public DefaultIndexServiceFactory(ExtensionsManager extensionsManager, @Named("dwbus") IEventBus eventBus) {
        this.extensionsManager = extensionsManager;
        this.eventBus = eventBus;
    }

    @Override
    public Class<? super IndexService> associatedType() {
        return IndexService.class;
    }

    @Override
    public IndexService create(Project project) {
        // Each service gets its own ForkJoinPool and partition map, so indexing state is never
        // shared between projects.
        return new DefaultIndexService(this.extensionsManager, project, eventBus);
    }
}
