// Stand-in for the platform API: registers an object as the handler of an event type.
package org.mule.dx.platform.api.utils.eventbus;

public class EventBusHelper {

  public EventBusHelper() {
  }

  @SuppressWarnings("unchecked")
  public <H> void registerListener(IEventBus bus, EventType<H> type, Object listener) {
    bus.register(type, (H) listener);
  }
}
