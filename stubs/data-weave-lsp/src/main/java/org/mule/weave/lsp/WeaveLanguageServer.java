// Stand-in for the DataWeave language-server library: the DataWeave language server of one workspace folder.
// `initialize` creates the folder's project kind through the factory and initializes it;
// `initialized` and `shutdown` pass on to the kind; watched-file and configuration changes are
// fired on the kind's bus; `workspace/executeCommand` runs the kind's custom commands. Editing
// features (completion, hover, diagnostics...) belong to the engine and are not part of this build.
package org.mule.weave.lsp;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.ExecuteCommandOptions;
import org.eclipse.lsp4j.ExecuteCommandParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageClientAware;
import org.eclipse.lsp4j.services.LanguageServer;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;
import org.mule.weave.extension.api.extension.command.WeaveCommand;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;
import org.mule.weave.lsp.project.DefaultProjectMetadata;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.ProjectKindFactory;
import org.mule.weave.lsp.project.Settings;
import org.mule.weave.lsp.project.events.SettingsChangedEvent;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.services.WorkspaceEditService;
import org.mule.weave.lsp.services.events.FileChangedEvent;

public class WeaveLanguageServer implements LanguageServer, LanguageClientAware {

  private final ProjectKindFactory projectKindFactory;
  private final LanguageServerConfiguration configuration;
  private final DataWeaveProtocolService protocolService;
  private final Settings settings = new Settings();
  private LanguageClient client;
  private ProjectKind projectKind;

  public WeaveLanguageServer(ProjectKindFactory projectKindFactory, LanguageServerConfiguration configuration, DataWeaveProtocolService protocolService) {
    this.projectKindFactory = projectKindFactory;
    this.configuration = configuration;
    this.protocolService = protocolService;
  }

  public LanguageServerConfiguration configuration() {
    return configuration;
  }

  public ProjectKind projectKind() {
    return projectKind;
  }

  @Override
  public void connect(LanguageClient client) {
    this.client = client;
  }

  @Override
  public CompletableFuture<InitializeResult> initialize(InitializeParams params) {
    return CompletableFuture.supplyAsync(() -> {
      if (params.getInitializationOptions() instanceof JsonObject) {
        settings.update(toSettings((JsonObject) params.getInitializationOptions()));
      }
      DefaultProjectMetadata metadata = new DefaultProjectMetadata(rootFolder(params), settings);
      WeaveLanguageClient weaveClient = client instanceof WeaveLanguageClient ? (WeaveLanguageClient) client : null;
      ProjectKindContext context = new ProjectKindContext(metadata, new ClientLoggerFactory(client), weaveClient, client);
      projectKind = projectKindFactory.createKind(context);
      projectKind.toolingService(WorkspaceEditService.class).connect(client);
      projectKind.initialize();
      ServerCapabilities capabilities = new ServerCapabilities();
      if (configuration.supportsCommands()) {
        capabilities.setExecuteCommandProvider(new ExecuteCommandOptions(Arrays.stream(projectKind.customCommands()).map(WeaveCommand::commandId).collect(java.util.stream.Collectors.toList())));
      }
      capabilities.setCodeActionProvider(configuration.supportsCodeActions());
      return new InitializeResult(capabilities);
    });
  }

  private static File rootFolder(InitializeParams params) {
    String uri = params.getWorkspaceFolders() != null && !params.getWorkspaceFolders().isEmpty()
        ? params.getWorkspaceFolders().get(0).getUri()
        : params.getRootUri();
    return Path.of(URI.create(uri)).toFile();
  }

  private static Map<String, String> toSettings(JsonObject json) {
    Map<String, String> values = new LinkedHashMap<>();
    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
      if (entry.getValue().isJsonPrimitive()) {
        values.put(entry.getKey(), entry.getValue().getAsString());
      }
    }
    return values;
  }

  @Override
  public void initialized(InitializedParams params) {
    projectKind.initialized();
  }

  @Override
  public CompletableFuture<Object> shutdown() {
    if (projectKind != null) {
      projectKind.shutdown();
    }
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public void exit() {
  }

  @Override
  public TextDocumentService getTextDocumentService() {
    return new TextDocumentService() {
      public void didOpen(DidOpenTextDocumentParams params) {
      }

      public void didChange(DidChangeTextDocumentParams params) {
      }

      public void didClose(DidCloseTextDocumentParams params) {
      }

      public void didSave(DidSaveTextDocumentParams params) {
      }
    };
  }

  @Override
  public WorkspaceService getWorkspaceService() {
    return new WorkspaceService() {
      public void didChangeConfiguration(DidChangeConfigurationParams params) {
        if (params.getSettings() instanceof JsonObject) {
          String[] changed = settings.update(toSettings((JsonObject) params.getSettings()));
          if (changed.length > 0 && projectKind != null) {
            projectKind.eventBus().fire(new SettingsChangedEvent(changed));
          }
        }
      }

      public void didChangeWatchedFiles(DidChangeWatchedFilesParams params) {
        params.getChanges().forEach(change -> projectKind.eventBus().fire(new FileChangedEvent(change.getUri(), change.getType())));
      }

      public CompletableFuture<Object> executeCommand(ExecuteCommandParams params) {
        return CompletableFuture.supplyAsync(() -> Arrays.stream(projectKind.customCommands())
            .filter(c -> c.commandId().equals(params.getCommand()))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + params.getCommand()))
            .execute(params));
      }
    };
  }
}
