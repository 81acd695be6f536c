// Stand-in for the platform API: the event bus contract.
package org.mule.dx.platform.api.utils.eventbus;

public interface IEventBus {

  <H> void register(EventType<H> type, H handler);

  <H> void unregister(EventType<H> type, H handler);

  void fireEvent(Event<?> event);
}
