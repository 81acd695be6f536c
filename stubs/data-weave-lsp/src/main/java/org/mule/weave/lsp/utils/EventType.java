// Stand-in for the DataWeave language-server library: kind of event a bus dispatches, typed by its handler.
package org.mule.weave.lsp.utils;

public final class EventType<H> {

  private final String name;

  public EventType(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
