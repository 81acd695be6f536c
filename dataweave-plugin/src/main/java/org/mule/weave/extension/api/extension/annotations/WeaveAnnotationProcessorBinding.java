/*
 * Immutable pair of a resource identifier and the annotation processor bound to it, as returned by
 * createAnnotationProcessorsBindings. Both fields are stored exactly as given, null included.
 */
package org.mule.weave.extension.api.extension.annotations;

import org.mule.weave.v2.api.tooling.annotation.DWAnnotationProcessor;
import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;

/**
 * Binds an annotation processor to the resource that declares the annotation.
 */
public class WeaveAnnotationProcessorBinding {

  private final ResourceIdentifier resourceIdentifier;
  private final DWAnnotationProcessor processor;

  public WeaveAnnotationProcessorBinding(ResourceIdentifier resourceIdentifier, DWAnnotationProcessor processor) {
    this.resourceIdentifier = resourceIdentifier;
    this.processor = processor;
  }

  public ResourceIdentifier getResourceIdentifier() {
    return resourceIdentifier;
  }

  public DWAnnotationProcessor getAnnotationProcessor() {
    return processor;
  }
}
