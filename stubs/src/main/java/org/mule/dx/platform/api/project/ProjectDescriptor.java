// Stand-in for the platform API: what a project declares about itself.
package org.mule.dx.platform.api.project;

import java.net.URI;
import java.util.Set;

public final class ProjectDescriptor {

  private final String name;
  private final String description;
  private final String version;
  private final String modelVersion;
  private final URI source;
  private final Set<String> natures;

  ProjectDescriptor(String name, String description, String version, String modelVersion, URI source,
                    Set<String> natures) {
    this.name = name;
    this.description = description;
    this.version = version;
    this.modelVersion = modelVersion;
    this.source = source;
    this.natures = Set.copyOf(natures);
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getVersion() {
    return version;
  }

  public String getModelVersion() {
    return modelVersion;
  }

  public URI getSource() {
    return source;
  }

  public Set<String> getNatures() {
    return natures;
  }
}
