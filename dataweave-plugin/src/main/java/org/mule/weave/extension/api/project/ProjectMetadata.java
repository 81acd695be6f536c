/*
 * Describes a project to initialize: its home directory and its DataWeave settings.
 */
package org.mule.weave.extension.api.project;

import java.io.File;

public interface ProjectMetadata {

  File home();

  WeaveProjectSettings settings();
}
