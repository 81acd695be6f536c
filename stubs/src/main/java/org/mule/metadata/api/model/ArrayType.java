// Stand-in for the metadata model library: the type of arrays of one item type.
package org.mule.metadata.api.model;

public class ArrayType implements MetadataType {

  private final MetadataType type;

  public ArrayType(MetadataType type) {
    this.type = type;
  }

  /** The item type. */
  public MetadataType getType() {
    return type;
  }
}
