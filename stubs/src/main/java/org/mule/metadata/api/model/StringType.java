// Stand-in for the metadata model library: the string type.
package org.mule.metadata.api.model;

public class StringType implements MetadataType {
}
