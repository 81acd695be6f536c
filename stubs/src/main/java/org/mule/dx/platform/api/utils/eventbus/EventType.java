// Stand-in for the platform API: the type of an event, naming the handler interface H its listeners implement.
package org.mule.dx.platform.api.utils.eventbus;

public final class EventType<H> {

  private final String name;

  public EventType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
