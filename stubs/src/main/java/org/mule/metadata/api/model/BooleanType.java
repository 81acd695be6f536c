// Stand-in for the metadata model library: the boolean type.
package org.mule.metadata.api.model;

public class BooleanType implements MetadataType {
}
