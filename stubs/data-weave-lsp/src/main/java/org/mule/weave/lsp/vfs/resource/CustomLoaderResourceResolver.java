// Stand-in for the DataWeave language-server library: resolves the modules of one custom
// loader through the engine's agent, which is not part of this build: it resolves none.
package org.mule.weave.lsp.vfs.resource;

import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.sdk.WeaveResource;
import org.mule.weave.v2.sdk.WeaveResourceResolver;

import scala.Option;

public class CustomLoaderResourceResolver implements WeaveResourceResolver {

  private final String loader;

  public CustomLoaderResourceResolver(String loader, String extension, InternalEventBus eventBus) {
    this.loader = loader;
  }

  public String loader() {
    return loader;
  }

  public void setAgent(WeaveAgentService agent) {
  }

  @Override
  public Option<WeaveResource> resolve(NameIdentifier name) {
    return Option.empty();
  }
}
