/*
 * Checks the objects the plugin's injector hands out: the server builder, the preview and
 * input-sample command factories, the type transformer and the shared protocol service. Each test
 * asserts exact argument lists and exception messages, so a change to argument order or to
 * null-check wording shows up here.
 */
package com.calralia.contribution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.lsp4j.Command;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.MessageType;
import org.junit.jupiter.api.Test;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.metadata.api.model.ArrayType;
import org.mule.metadata.api.model.NumberType;
import org.mule.metadata.api.model.ObjectType;
import org.mule.metadata.api.model.StringType;
import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.extension.api.WeaveLanguageServerBuilder;
import org.mule.weave.extension.api.extension.command.WeaveCreateInputSampleCommandFactory;
import org.mule.weave.extension.api.extension.command.WeaveRunPreviewCommandFactory;
import org.mule.weave.extension.api.metadata.DWTypeTransformer;
import org.mule.weave.lsp.LanguageServerConfiguration;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolClient;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;
import org.mule.dx.platform.api.protocol.ClientAware;

class FactoriesTest {

  /**
   * JUnit Jupiter creates a new test instance for each test method by default, so every test gets
   * its own injector and its own singletons.
   */
  private final Injector injector = TestWorkspace.injector();

  @Test
  void builderNeedsAnIdAndPassesItsSettingsToTheServer() {
    WeaveLanguageServerBuilder builder = injector.getInstance(WeaveLanguageServerBuilder.class);
    // A builder with no id must fail at build time, whatever else has been set.
    NullPointerException missingId = assertThrows(NullPointerException.class, builder::build);
    assertEquals("WeaveLanguageServer 'id' must not be null.", missingId.getMessage());

    // The cast is needed to reach configuration(), and each setting chained here is read back
    // below.
    LanguageServerConfiguration configuration = ((WeaveLanguageServer) builder.withId("embedded").supportsCommands(false)
        .supportsCodeActions(false).supportsCodeLenses(true).fileScheme("mem").build()).configuration();
    assertEquals("embedded", configuration.id());
    assertFalse(configuration.supportsCommands());
    assertFalse(configuration.supportsCodeActions());
    assertTrue(configuration.supportsCodeLenses());
    assertEquals("mem", configuration.fileScheme().get());
  }

  @Test
  void commandFactoriesBuildTheirCommandsAndNameTheMissingArgument() {
    Command preview = injector.getInstance(WeaveRunPreviewCommandFactory.class).create("file:///a.dwl", true);
    assertEquals(List.of("file:///a.dwl", true), preview.getArguments());
    assertEquals("RunPreviewCommand 'uri' must not be null.",
                 assertThrows(NullPointerException.class, () -> injector.getInstance(WeaveRunPreviewCommandFactory.class).create(null, false)).getMessage());

    WeaveCreateInputSampleCommandFactory inputSample = injector.getInstance(WeaveCreateInputSampleCommandFactory.class);
    // Arrays.asList is used because List.of rejects null elements, and the command built from
    // these four values carries a fifth argument that is null.
    assertEquals(Arrays.asList("a::Map", "default", "file:///a.dwl", "payload", null),
                 inputSample.create("a::Map", "default", "file:///a.dwl", "payload").getArguments());
    // Each required argument has its own message naming it; only the first three arguments are
    // checked here.
    assertEquals("CreateInputSampleCommand 'nameIdentifier' must not be null.",
                 assertThrows(NullPointerException.class, () -> inputSample.create(null, "s", "u", "i")).getMessage());
    assertEquals("CreateInputSampleCommand 'nameOfScenario' must not be null.",
                 assertThrows(NullPointerException.class, () -> inputSample.create("n", null, "u", "i")).getMessage());
    assertEquals("CreateInputSampleCommand 'uri' must not be null.",
                 assertThrows(NullPointerException.class, () -> inputSample.create("n", "s", null, "i")).getMessage());
  }

  @Test
  void typeTransformerGivesTheDataWeaveTypeOfAMetadataType() {
    // LinkedHashMap keeps name before tags, which is the field order the expected string assumes.
    LinkedHashMap<String, MetadataType> fields = new LinkedHashMap<>();
    fields.put("name", new StringType());
    fields.put("tags", new ArrayType(new NumberType()));
    assertEquals("{name: String, tags: Array<Number>}",
                 injector.getInstance(DWTypeTransformer.class).fromMetadataType(new ObjectType(fields)).toString());
  }

  @Test
  @SuppressWarnings({"rawtypes", "unchecked"})
  void protocolServiceIsSharedAndForwardsToTheConnectedClient() {
    // The protocol handler is looked up by its key in the injected map of all handlers.
    ProtocolHandler handler = injector.getInstance(Key.get(new TypeLiteral<Map<String, ProtocolHandler>>() {})).get("mule.dx.dataweave.protocol");
    DataWeaveProtocolService service = (DataWeaveProtocolService) handler.createService(List.of());
    // createService must return one shared service, so every caller sees the same client
    // reference.
    assertSame(service, handler.createService(List.of()));

    // Taken before connecting, to show that a reference handed out early still reaches a client
    // connected later.
    DataWeaveProtocolClient earlierReference = service.getClient();
    List<MessageParams> received = new ArrayList<>();
    ((ClientAware) service).connect((DataWeaveProtocolClient) received::add);
    earlierReference.publishMessage(new MessageParams(MessageType.Info, "hello"));
    service.getClient().publishMessage(new MessageParams(MessageType.Info, "again"));
    // Both messages must arrive in order: first the one sent through the early reference, then the
    // one sent through the current client.
    assertEquals(List.of("hello", "again"), received.stream().map(MessageParams::getMessage).toList());
  }
}
