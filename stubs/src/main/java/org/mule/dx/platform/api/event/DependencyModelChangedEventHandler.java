// Stand-in for the platform API: listener of dependency model changes.
package org.mule.dx.platform.api.event;

public interface DependencyModelChangedEventHandler {

  void onDependencyModelChanged(DependencyModelChangeEvent event);
}
