// Stand-in for the script tooling library: converts metadata model types into script-language types.
package org.mule.weave.v2.metadata.api;

import java.util.LinkedHashMap;

import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.v2.ts.AnyType;
import org.mule.weave.v2.ts.ArrayType;
import org.mule.weave.v2.ts.BooleanType;
import org.mule.weave.v2.ts.NullType;
import org.mule.weave.v2.ts.NumberType;
import org.mule.weave.v2.ts.ObjectType;
import org.mule.weave.v2.ts.StringType;
import org.mule.weave.v2.ts.WeaveType;

public final class WeaveTypesConverter$ {

  public static final WeaveTypesConverter$ MODULE$ = new WeaveTypesConverter$();

  private WeaveTypesConverter$() {
  }

  /** Structural mapping; a type the model does not describe further becomes Any. */
  public WeaveType toWeaveType(MetadataType type) {
    if (type instanceof org.mule.metadata.api.model.StringType) {
      return new StringType();
    } else if (type instanceof org.mule.metadata.api.model.NumberType) {
      return new NumberType();
    } else if (type instanceof org.mule.metadata.api.model.BooleanType) {
      return new BooleanType();
    } else if (type instanceof org.mule.metadata.api.model.NullType) {
      return new NullType();
    } else if (type instanceof org.mule.metadata.api.model.ArrayType) {
      return new ArrayType(toWeaveType(((org.mule.metadata.api.model.ArrayType) type).getType()));
    } else if (type instanceof org.mule.metadata.api.model.ObjectType) {
      LinkedHashMap<String, WeaveType> fields = new LinkedHashMap<>();
      ((org.mule.metadata.api.model.ObjectType) type).getFields().forEach((name, field) -> fields.put(name, toWeaveType(field)));
      return new ObjectType(fields);
    }
    // Any other model type, such as a union or a date type, becomes Any in this stub, while the
    // library maps such types to their own script types.
    return new AnyType();
  }
}
