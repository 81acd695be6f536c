package org.mule.weave.extension.api.project;

import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;

/**
 * Builds the descriptor for project formats it recognises; initialize should follow a true
 * supports.
 */
public interface ProjectInitializer {
  /**
   *  It will check if an extension supports an specific {@link ProjectMetadata} format.
   */
  boolean supports(ProjectMetadata projectMetadata);

  /**
   * Expected to finish the supplied builder into the descriptor for this metadata.
   */
  ProjectDescriptor initialize(ProjectMetadata projectMetadata, ProjectDescriptorBuilder projectDescriptorBuilder);
}
