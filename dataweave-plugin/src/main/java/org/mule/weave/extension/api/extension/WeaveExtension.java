package org.mule.weave.extension.api.extension;

import org.mule.dx.platform.api.project.Project;

/**
 * A contribution to the language server, used only for the projects it accepts.
 */
public interface WeaveExtension {

  boolean accept(Project project);
}
