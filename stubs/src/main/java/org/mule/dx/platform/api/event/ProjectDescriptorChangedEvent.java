// Stand-in for the platform API: the content of a project's descriptor changed.
package org.mule.dx.platform.api.event;

import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.Event;
import org.mule.dx.platform.api.utils.eventbus.EventType;

public class ProjectDescriptorChangedEvent implements Event<ProjectDescriptorChangedEventHandler> {

  private final Project project;

  public ProjectDescriptorChangedEvent(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  @Override
  public EventType<ProjectDescriptorChangedEventHandler> getAssociatedType() {
    return EventTypes.DESCRIPTOR_CHANGED_EVENT_TYPE;
  }

  @Override
  public void dispatch(ProjectDescriptorChangedEventHandler handler) {
    handler.onProjectDescriptorContentChange(this);
  }
}
