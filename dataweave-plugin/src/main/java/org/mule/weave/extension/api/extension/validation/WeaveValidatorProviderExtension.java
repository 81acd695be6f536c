/*
 * Extension point that builds the validators for a given project; each returned validator declares
 * its level and which resources it applies to.
 */
package org.mule.weave.extension.api.extension.validation;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.extension.WeaveExtension;

public interface WeaveValidatorProviderExtension extends WeaveExtension {

  WeaveValidator[] createValidators(Project project);
}
