/*
 * Converts Mule metadata types into DataWeave types by delegating to a Scala converter object,
 * with Guice sharing a single instance.
 */
package com.calralia.contribution.metadata;

import com.google.inject.Singleton;

import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.extension.api.metadata.DWTypeTransformer;
import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.metadata.api.WeaveTypesConverter$;

@Singleton
public class DefaultDWTypeTransformer implements DWTypeTransformer {

  @Override
  public DWType fromMetadataType(MetadataType metadataType) {
    // WeaveTypesConverter$.MODULE$ is how Java code reaches the single instance of a Scala object.
    return WeaveTypesConverter$.MODULE$.toWeaveType(metadataType);
  }

}
