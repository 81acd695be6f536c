// Stand-in for the platform API: creates a project's component of the associated type when it applies to the project.
package org.mule.dx.platform.api.component;

import org.mule.dx.platform.api.project.Project;

public interface ComponentFactory<T extends ComponentLifecycle> {

  Class<? super T> associatedType();

  boolean applies(Project project);

  T create(Project project);
}
