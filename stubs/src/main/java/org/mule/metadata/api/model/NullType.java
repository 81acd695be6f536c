// Stand-in for the metadata model library: the null type.
package org.mule.metadata.api.model;

public class NullType implements MetadataType {
}
