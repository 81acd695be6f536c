/*
 * Checks that the plugin module registers exactly two protocol handlers and that each one creates
 * the expected service type: the language server and the default protocol service.
 */
package com.calralia.contribution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.calralia.contribution.protocol.DefaultDataWeaveProtocolService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.weave.lsp.WeaveLanguageServer;

class PluginModuleTest {

  @Test
  void moduleServesTheLanguageServerAndTheProtocolService() {
    Injector injector = TestWorkspace.injector();
    Map<String, ProtocolHandler> handlers = injector.getInstance(Key.get(new TypeLiteral<Map<String, ProtocolHandler>>() {}));

    // Set equality fails on any extra or missing handler, so adding a handler means updating this
    // set.
    assertEquals(Set.of("mule.dx.dataweave", "mule.dx.dataweave.protocol"), handlers.keySet());
    assertInstanceOf(WeaveLanguageServer.class, handlers.get("mule.dx.dataweave").createService(List.of()));
    assertInstanceOf(DefaultDataWeaveProtocolService.class, handlers.get("mule.dx.dataweave.protocol").createService(List.of()));
  }
}
