// Stand-in for the platform API: listener of project descriptor changes.
package org.mule.dx.platform.api.event;

public interface ProjectDescriptorChangedEventHandler {

  void onProjectDescriptorContentChange(ProjectDescriptorChangedEvent event);
}
