// Stand-in for the POM-parser model: the coordinates of a dependency.
package org.mule.maven.pom.parser.api.model;

import java.util.Optional;

public final class BundleDescriptor {

  private final String groupId;
  private final String artifactId;
  private final String version;
  private final String type;
  private final String classifier;
  private final String systemPath;

  public BundleDescriptor(String groupId, String artifactId, String version, String type, String classifier,
                          String systemPath) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
    this.type = type;
    this.classifier = classifier;
    this.systemPath = systemPath;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getArtifactId() {
    return artifactId;
  }

  public String getVersion() {
    return version;
  }

  public String getType() {
    return type;
  }

  public Optional<String> getClassifier() {
    return Optional.ofNullable(classifier);
  }

  public String getSystemPath() {
    return systemPath;
  }
}
