// Stand-in for the metadata model library: the any type.
package org.mule.metadata.api.model;

public class AnyType implements MetadataType {
}
