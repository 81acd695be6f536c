// Stand-in for the platform API: a Maven artifact node of a dependency tree.
package org.mule.dx.platform.api.maven;

import java.util.Optional;

import org.mule.dx.platform.api.dependency.DependencyModel;

public interface MavenDependencyModel extends DependencyModel {

  String getGroupId();

  String getArtifactId();

  String getVersion();

  String getType();

  Optional<String> getClassifier();
}
