/*
 * Builds a new EventBroadcastService on each create, ignoring the project; every service shares
 * the one bus bound under the name dwbus that is injected into this singleton factory.
 */
package com.calralia.contribution.services.event;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.services.WeaveServiceFactory;

@Singleton
public class EventBroadcastServiceFactory implements WeaveServiceFactory<EventBroadcastService> {

    /**
     * The field is set by injection after construction, so create only gets a non-null bus once
     * injection has finished.
     */
    @Inject
    @Named("dwbus")
    private IEventBus dwEventBus;

    @Override
    public Class<? super EventBroadcastService> associatedType() {
        return EventBroadcastService.class;
    }

    @Override
    public EventBroadcastService create(Project project) {
        return new EventBroadcastService(this.dwEventBus);
    }
}
