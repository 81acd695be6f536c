// Stand-in for the platform API: builder of a Maven dependency tree.
package org.mule.dx.platform.api.maven;

import java.net.URI;
import java.util.Properties;

import org.mule.maven.pom.parser.api.model.BundleScope;

public interface MavenDependencyModelBuilder {

  MavenDependencyModelBuilder withGroupId(String groupId);

  MavenDependencyModelBuilder withArtifactId(String artifactId);

  MavenDependencyModelBuilder withVersion(String version);

  MavenDependencyModelBuilder withBaseVersion(String baseVersion);

  MavenDependencyModelBuilder withType(String type);

  MavenDependencyModelBuilder getClassifier(String classifier);

  MavenDependencyModelBuilder withScope(BundleScope scope);

  MavenDependencyModelBuilder withLocation(URI location);

  MavenDependencyModelBuilder withProperties(Properties properties);

  MavenDependencyModelBuilder withDependency();

  MavenDependencyModel build();
}
