/*
 * Value object pairing a project-type name with a feature kind. Two features are equal when both
 * match, so code can test for a feature by building an equal instance.
 */
package org.mule.weave.extension.api.component.features;

import java.util.Objects;

/**
 * A capability of a given kind, provided by the named project type (e.g. "MAVEN").
 */
public final class Feature {

  private final String name;
  private final FeatureKind kind;

  public Feature(String name, FeatureKind kind) {
    this.name = name;
    this.kind = kind;
  }

  public String name() {
    return name;
  }

  public FeatureKind kind() {
    return kind;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Feature)) {
      return false;
    }
    Feature that = (Feature) o;
    // Name is compared null-safely, kind by reference.
    return Objects.equals(name, that.name) && kind == that.kind;
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, kind);
  }

  @Override
  public String toString() {
    return name + ":" + kind;
  }
}
