// Stand-in for the script tooling library: the public view of a node of a parsed script.
package org.mule.weave.v2.api.tooling.ast;

import java.util.List;
import java.util.Optional;

import org.mule.weave.v2.parser.location.WeaveLocation;

public interface DWAstNode {

  /** The node's class simple name, or the keyword (e.g. "fun") for a header directive. */
  String getKind();

  /** The declared, referenced or field name of the node, or null when it has none. */
  String getName();

  WeaveLocation getLocation();

  List<DWAstNode> getChildren();

  Optional<DWAstNode> getParent();
}
