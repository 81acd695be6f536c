// Stand-in for the script tooling library: a resource resolver bound to one module loader.
package org.mule.weave.v2.editor;

import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.sdk.WeaveResource;
import org.mule.weave.v2.sdk.WeaveResourceResolver;

import scala.Option;

public class SpecificModuleResourceResolver implements WeaveResourceResolver {

  private final String loader;
  private final WeaveResourceResolver resolver;

  public SpecificModuleResourceResolver(String loader, WeaveResourceResolver resolver) {
    this.loader = loader;
    this.resolver = resolver;
  }

  public String loader() {
    return loader;
  }

  @Override
  public Option<WeaveResource> resolve(NameIdentifier name) {
    return resolver.resolve(name);
  }
}
