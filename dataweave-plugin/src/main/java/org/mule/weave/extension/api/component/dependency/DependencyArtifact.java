/*
 * Immutable value holding a resolved artifact's coordinates and its local file. Equality and
 * hashing cover all six fields, the file included, so the same coordinates resolved to different
 * files are unequal.
 */
package org.mule.weave.extension.api.component.dependency;

import java.io.File;
import java.util.Objects;

/**
 * A resolved dependency: its Maven coordinates and the local file. The classifier may be null.
 */
public class DependencyArtifact {

  private final String groupId;
  private final String artifactId;
  private final String type;
  private final String classifier;
  private final String version;
  /**
   * The local file; it takes part in equals and hashCode.
   */
  private final File artifact;

  public DependencyArtifact(String groupId, String artifactId, String type, String classifier, String version, File artifact) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.type = type;
    this.classifier = classifier;
    this.version = version;
    this.artifact = artifact;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getArtifactId() {
    return artifactId;
  }

  public String getType() {
    return type;
  }

  public String getClassifier() {
    return classifier;
  }

  public String getVersion() {
    return version;
  }

  public File getArtifact() {
    return artifact;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DependencyArtifact)) {
      return false;
    }
    DependencyArtifact that = (DependencyArtifact) o;
    // Each field is compared null-safely, so two artifacts with null classifiers, or null files,
    // match.
    return Objects.equals(groupId, that.groupId) && Objects.equals(artifactId, that.artifactId) && Objects.equals(type, that.type)
        && Objects.equals(classifier, that.classifier) && Objects.equals(version, that.version) && Objects.equals(artifact, that.artifact);
  }

  @Override
  public int hashCode() {
    return Objects.hash(groupId, artifactId, type, classifier, version, artifact);
  }

  @Override
  public String toString() {
    // Gives group:artifact:type[:classifier]:version and leaves out the file. For example,
    // org.a:b:jar:1.0 without a classifier, or org.a:b:jar:tests:1.0 with one.
    return groupId + ":" + artifactId + ":" + type + (classifier == null ? "" : ":" + classifier) + ":" + version;
  }
}
