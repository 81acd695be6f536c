// Stand-in for the DataWeave language-server library: handler of SettingsChangedEvent.
package org.mule.weave.lsp.project.events;

public interface OnSettingsChanged {

  void onSettingsChanged(String[] modifiedSettingsName);
}
