// Stand-in for the DataWeave language-server library: dispatches each fired event to the handlers registered for its type, in
// registration order, on the given executor; the handlers are those registered when it is fired.
package org.mule.weave.lsp.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class EventBus {

  private final Map<EventType<?>, List<Object>> handlers = new ConcurrentHashMap<>();
  private final Executor executor;

  public EventBus(Executor executor) {
    this.executor = executor;
  }

  public <H> void register(EventType<H> type, H handler) {
    handlers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(handler);
  }

  @SuppressWarnings("unchecked")
  public <H> void fire(Event<H> event) {
    List<Object> registered = List.copyOf(handlers.getOrDefault(event.getType(), List.of()));
    executor.execute(() -> registered.forEach(h -> event.dispatch((H) h)));
  }
}
