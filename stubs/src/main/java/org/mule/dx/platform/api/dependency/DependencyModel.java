// Stand-in for the platform API: a node of a project's dependency tree.
package org.mule.dx.platform.api.dependency;

import java.net.URI;
import java.util.Collection;

public interface DependencyModel {

  String getId();

  URI getLocation();

  Collection<DependencyModel> getDependencies();
}
