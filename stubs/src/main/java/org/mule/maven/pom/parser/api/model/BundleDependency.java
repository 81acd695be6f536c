// Stand-in for the POM-parser model: a dependency (coordinates and scope).
package org.mule.maven.pom.parser.api.model;

public final class BundleDependency {

  private final BundleDescriptor descriptor;
  private final BundleScope scope;

  public BundleDependency(BundleDescriptor descriptor, BundleScope scope) {
    this.descriptor = descriptor;
    this.scope = scope;
  }

  public BundleDescriptor getDescriptor() {
    return descriptor;
  }

  public BundleScope getScope() {
    return scope;
  }
}
