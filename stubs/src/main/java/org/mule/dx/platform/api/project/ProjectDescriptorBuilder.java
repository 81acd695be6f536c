// Stand-in for the platform API: collects a project descriptor.
package org.mule.dx.platform.api.project;

import java.net.URI;
import java.util.LinkedHashSet;
import java.util.Set;

public class ProjectDescriptorBuilder {

  private String name;
  private String description;
  private String version;
  private String modelVersion;
  private URI source;
  private final Set<String> natures = new LinkedHashSet<>();

  public ProjectDescriptorBuilder name(String name) {
    this.name = name;
    return this;
  }

  public ProjectDescriptorBuilder description(String description) {
    this.description = description;
    return this;
  }

  public ProjectDescriptorBuilder version(String version) {
    this.version = version;
    return this;
  }

  public ProjectDescriptorBuilder modelVersion(String modelVersion) {
    this.modelVersion = modelVersion;
    return this;
  }

  public ProjectDescriptorBuilder source(URI source) {
    this.source = source;
    return this;
  }

  public ProjectDescriptorBuilder nature(String nature) {
    this.natures.add(nature);
    return this;
  }

  public ProjectDescriptor build() {
    return new ProjectDescriptor(name, description, version, modelVersion, source, natures);
  }
}
