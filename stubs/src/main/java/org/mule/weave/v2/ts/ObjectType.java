// Stand-in for the script tooling library: the type of objects with the given fields, in order.
package org.mule.weave.v2.ts;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public class ObjectType extends WeaveType {

  private final LinkedHashMap<String, WeaveType> fields;

  public ObjectType(LinkedHashMap<String, WeaveType> fields) {
    this.fields = new LinkedHashMap<>(fields);
  }

  public LinkedHashMap<String, WeaveType> fields() {
    return new LinkedHashMap<>(fields);
  }

  @Override
  public String toString() {
    return fields.entrySet().stream()
        .map(f -> (f.getKey().matches("[A-Za-z_$][A-Za-z0-9_$]*") ? f.getKey() : "\"" + f.getKey() + "\"") + ": " + f.getValue())
        .collect(Collectors.joining(", ", "{", "}"));
  }
}
