// Stand-in for the platform API: an event of a given type that knows how to call its handler.
package org.mule.dx.platform.api.utils.eventbus;

public interface Event<H> {

  EventType<H> getAssociatedType();

  void dispatch(H handler);
}
