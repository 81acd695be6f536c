// Stand-in for the platform API: a change of a project's dependency model.
package org.mule.dx.platform.api.event;

import java.util.List;

import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.Event;

public interface DependencyModelChangeEvent extends Event<DependencyModelChangedEventHandler> {

  Project getProject();

  List<DependencyModel> getUpdatedDependencies();

  List<DependencyModel> getRemovedDependencies();

  List<DependencyModel> getAddedDependencies();

  DependencyModel getUpdatedModel();
}
