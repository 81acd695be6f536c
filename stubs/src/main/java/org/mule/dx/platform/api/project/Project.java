// Stand-in for the platform API: a workspace project with its descriptor and components.
package org.mule.dx.platform.api.project;

import java.net.URI;
import java.util.Optional;

public interface Project {

  String getId();

  String getName();

  URI getLocation();

  ProjectDescriptor getProjectDescriptor();

  boolean hasNature(String nature);

  /**
   * The component registered for exactly this type, created, injected and started on first use.
   */
  <T> Optional<T> getComponent(Class<? super T> type);
}
