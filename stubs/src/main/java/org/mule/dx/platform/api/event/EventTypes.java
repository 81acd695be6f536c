// Stand-in for the platform API: the platform's event types.
package org.mule.dx.platform.api.event;

import org.mule.dx.platform.api.utils.eventbus.EventType;

public final class EventTypes {

  public static final EventType<ProjectDescriptorChangedEventHandler> DESCRIPTOR_CHANGED_EVENT_TYPE =
      new EventType<>("descriptorChanged");
  public static final EventType<DependencyModelChangedEventHandler> DEPENDENCIES_CHANGED_EVENT_TYPE =
      new EventType<>("dependenciesChanged");

  private EventTypes() {
  }
}
