// Stand-in for the metadata model library: the number type.
package org.mule.metadata.api.model;

public class NumberType implements MetadataType {
}
