/*
 * Extension that contributes annotation processor bindings; unlike the command and code action
 * extensions, its factory method takes no project.
 */
package org.mule.weave.extension.api.extension.annotations;

import org.mule.weave.extension.api.extension.WeaveExtension;

public interface WeaveAnnotationProcessorExtension extends WeaveExtension {

  WeaveAnnotationProcessorBinding[] createAnnotationProcessorsBindings();
}
