// Stand-in for the DataWeave language-server library: an event fired on an EventBus.
package org.mule.weave.lsp.utils;

public interface Event<H> {

  EventType<H> getType();

  void dispatch(H handler);
}
