/*
 * Binds metadata provider factories to a project nature. A subclass passes the nature to the
 * constructor, and applies returns true only for projects that have it. associatedType fixes the
 * component type these factories produce.
 */
package org.mule.weave.extension.api.component.metadata;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

/**
 * Factories of the {@link WeaveMetadataProviderComponent} of the projects with a given nature.
 */
public abstract class BaseMetadataProviderComponentFactory implements ComponentFactory<WeaveMetadataProviderComponent> {

  private final String nature;

  protected BaseMetadataProviderComponentFactory(String nature) {
    this.nature = nature;
  }

  @Override
  public Class<? super WeaveMetadataProviderComponent> associatedType() {
    return WeaveMetadataProviderComponent.class;
  }

  @Override
  public boolean applies(Project project) {
    return project.hasNature(nature);
  }
}
