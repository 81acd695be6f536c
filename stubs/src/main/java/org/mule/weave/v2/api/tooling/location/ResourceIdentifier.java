// Stand-in for the script tooling library: identifies a resource (script or module) by its fully qualified name.
package org.mule.weave.v2.api.tooling.location;

public interface ResourceIdentifier {

  String getFQNIdentifier();
}
