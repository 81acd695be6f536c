// Stand-in for the platform API: an event bus that dispatches synchronously to the handlers
// registered for the event's type, in registration order.
package org.mule.dx.platform.api.utils.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus implements IEventBus {

  private final String name;
  private final Map<EventType<?>, List<Object>> handlers = new ConcurrentHashMap<>();

  public EventBus(String name) {
    this.name = name;
  }

  @Override
  public <H> void register(EventType<H> type, H handler) {
    handlers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(handler);
  }

  @Override
  public <H> void unregister(EventType<H> type, H handler) {
    List<Object> registered = handlers.get(type);
    if (registered != null) {
      registered.remove(handler);
    }
  }

  @Override
  public void fireEvent(Event<?> event) {
    dispatch(event);
  }

  @SuppressWarnings("unchecked")
  private <H> void dispatch(Event<H> event) {
    for (Object handler : handlers.getOrDefault(event.getAssociatedType(), List.of())) {
      event.dispatch((H) handler);
    }
  }

  @Override
  public String toString() {
    return "EventBus[" + name + "]";
  }
}
