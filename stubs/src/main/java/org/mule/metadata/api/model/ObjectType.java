// Stand-in for the metadata model library: the type of objects with the given fields, in order.
package org.mule.metadata.api.model;

import java.util.LinkedHashMap;

public class ObjectType implements MetadataType {

  private final LinkedHashMap<String, MetadataType> fields;

  public ObjectType(LinkedHashMap<String, MetadataType> fields) {
    this.fields = new LinkedHashMap<>(fields);
  }

  public LinkedHashMap<String, MetadataType> getFields() {
    return new LinkedHashMap<>(fields);
  }
}
