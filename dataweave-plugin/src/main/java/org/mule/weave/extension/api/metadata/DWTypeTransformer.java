/*
 * Converts a Mule MetadataType model into the DataWeave tooling DWType representation.
 */
package org.mule.weave.extension.api.metadata;

import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.v2.api.tooling.ts.DWType;

public interface DWTypeTransformer {

  DWType fromMetadataType(MetadataType metadataType);
}
