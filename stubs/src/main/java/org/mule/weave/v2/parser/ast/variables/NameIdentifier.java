// Stand-in for the script tooling library: a name (of a resource, module or declaration), with its optional loader.
package org.mule.weave.v2.parser.ast.variables;

import java.util.Arrays;
import java.util.List;

import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.location.WeaveLocation;

import scala.Option;

public class NameIdentifier extends AstNode implements ResourceIdentifier {

  private final String name;
  private final Option<String> loader;

  public NameIdentifier(String name, Option<String> loader) {
    this(name, loader, WeaveLocation.UNKNOWN);
  }

  public NameIdentifier(String name, Option<String> loader, WeaveLocation location) {
    super(location);
    this.name = name;
    this.loader = loader == null ? Option.empty() : loader;
  }

  public String name() {
    return name;
  }

  public Option<String> loader() {
    return loader;
  }

  @Override
  public String getFQNIdentifier() {
    return name;
  }

  @Override
  public List<AstNode> children() {
    return List.of();
  }

  @Override
  protected Object label() {
    return Arrays.asList(name, loader);
  }

  @Override
  public String toString() {
    return loader.isDefined() ? loader.get() + "!" + name : name;
  }
}
