// Stand-in for the script tooling library: finds the resource of a module name.
package org.mule.weave.v2.sdk;

import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public interface WeaveResourceResolver {

  Option<WeaveResource> resolve(NameIdentifier name);
}
