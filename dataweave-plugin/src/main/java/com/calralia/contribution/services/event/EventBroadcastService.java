/*
 * Relays project-start notifications from the project kind's internal event bus to the
 * extension-facing bus passed to the constructor. Each internal ProjectStartedEvent becomes a new
 * extension-API ProjectStartedEvent carrying the same ProjectMetadata. injectContext must run
 * before initialize, because initialize registers its listener on the bus that injectContext sets.
 */
package com.calralia.contribution.services.event;

import com.calralia.contribution.project.ProjectKindContextAware;

import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.extension.api.services.WeaveService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.events.OnProjectStarted;
import org.mule.weave.lsp.project.events.ProjectStartedEvent;
import org.mule.weave.lsp.utils.InternalEventBus;

public class EventBroadcastService implements WeaveService, ProjectKindContextAware {

    private final IEventBus dwEventBus;
    private InternalEventBus eventBus;

    public EventBroadcastService(IEventBus dwEventBus) {
        this.dwEventBus = dwEventBus;
    }

    @Override
    public void initialize() {
        // The listener stays registered for the bus's lifetime; calling initialize twice would
        // register two listeners and fire each event twice.
        this.eventBus.register(ProjectStartedEvent.PROJECT_STARTED(), new OnProjectStarted() {
            @Override
            public void onProjectStarted(ProjectMetadata projectMetadata) {
                // The fully qualified name keeps the extension-API event apart from the imported
                // internal ProjectStartedEvent class.
                EventBroadcastService.this.dwEventBus.fireEvent(new org.mule.weave.extension.api.events.ProjectStartedEvent(projectMetadata));
            }
        });
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        this.eventBus = projectKind.eventBus();
    }
}
