// Stand-in for the DataWeave language-server library: infers the types of a scenario's samples. The engine's agent
// is not part of this build: JSON samples are typed by their structure, CSV by their header, other
// text as String.
package org.mule.weave.lsp.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.lsp.services.ToolingService;
import org.mule.weave.lsp.services.WeaveScenarioManagerService;
import org.mule.weave.v2.ts.AnyType;
import org.mule.weave.v2.ts.ArrayType;
import org.mule.weave.v2.ts.BooleanType;
import org.mule.weave.v2.ts.NullType;
import org.mule.weave.v2.ts.NumberType;
import org.mule.weave.v2.ts.ObjectType;
import org.mule.weave.v2.ts.StringType;
import org.mule.weave.v2.ts.WeaveType;

import scala.Option;

public class WeaveAgentService implements ToolingService {

  private final Executor executor;

  /**
   * Only the executor is kept and every other argument is ignored, so nothing here starts or
   * reaches the engine's agent as the library's service does; inference below reads the sample
   * files directly.
   */
  public WeaveAgentService(DataWeaveToolingService toolingService, Executor executor, ClientLoggerFactory loggerFactory, ProjectMetadata projectMetadata,
                           WeaveScenarioManagerService scenarioService, SettingsBasedAgentClasspathResolver classpathResolver) {
    this.executor = executor;
  }

  /**
   * One bind per file of the scenario's inputs folder, named after the file without its extension;
   * none when the folder does not exist.
   */
  public CompletableFuture<Option<WeaveTypeBind[]>> inferInputMetadataForScenario(Scenario scenario) {
    return CompletableFuture.supplyAsync(() -> {
      File[] inputs = scenario.inputs().listFiles(File::isFile);
      if (inputs == null) {
        return Option.<WeaveTypeBind[]>empty();
      }
      Arrays.sort(inputs);
      return Option.apply(Arrays.stream(inputs)
                              .map(f -> new WeaveTypeBind(f.getName().replaceFirst("\\.[^.]*$", ""), typeOf(f)))
                              .toArray(WeaveTypeBind[]::new));
    }, executor);
  }

  public CompletableFuture<Option<WeaveType>> inferOutputMetadataForScenario(Scenario scenario) {
    return CompletableFuture.supplyAsync(() -> scenario.expected().map(WeaveAgentService::typeOf), executor);
  }

  private static WeaveType typeOf(File sample) {
    try {
      String content = Files.readString(sample.toPath());
      String name = sample.getName().toLowerCase();
      if (name.endsWith(".json")) {
        return typeOf(JsonParser.parseString(content));
      }
      if (name.endsWith(".csv")) {
        LinkedHashMap<String, WeaveType> columns = new LinkedHashMap<>();
        Arrays.stream(content.lines().findFirst().orElse("").split(","))
            .filter(c -> !c.isBlank())
            .forEach(c -> columns.put(c.trim(), new StringType()));
        return new ArrayType(new ObjectType(columns));
      }
      return new StringType();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static WeaveType typeOf(JsonElement json) {
    if (json.isJsonNull()) {
      return new NullType();
    }
    if (json.isJsonObject()) {
      LinkedHashMap<String, WeaveType> fields = new LinkedHashMap<>();
      for (Map.Entry<String, JsonElement> field : ((JsonObject) json).entrySet()) {
        fields.put(field.getKey(), typeOf(field.getValue()));
      }
      return new ObjectType(fields);
    }
    if (json.isJsonArray()) {
      return json.getAsJsonArray().isEmpty() ? new ArrayType(new AnyType()) : new ArrayType(typeOf(json.getAsJsonArray().get(0)));
    }
    if (json.getAsJsonPrimitive().isBoolean()) {
      return new BooleanType();
    }
    return json.getAsJsonPrimitive().isNumber() ? new NumberType() : new StringType();
  }
}
