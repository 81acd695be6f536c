// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.project.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class SettingsChangedEvent implements Event<OnSettingsChanged> {

  private static final EventType<OnSettingsChanged> TYPE = new EventType<>("SettingsChangedEvent");

  private final String[] modifiedSettingsName;

  public SettingsChangedEvent(String[] modifiedSettingsName) {
    this.modifiedSettingsName = modifiedSettingsName;
  }

  public static EventType<OnSettingsChanged> SETTINGS_CHANGED() {
    return TYPE;
  }

  public String[] modifiedSettingsName() {
    return modifiedSettingsName;
  }

  @Override
  public EventType<OnSettingsChanged> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnSettingsChanged handler) {
    handler.onSettingsChanged(modifiedSettingsName);
  }
}
