/*
 * Runs the plugin end to end inside a host. The test writes a one-file library project, loads the
 * host over that folder and talks to it as a remote LSP client through in-memory pipes. It passes
 * once the logs show loading and indexing and the workspace holds a project named after the pom's
 * artifactId.
 */
package com.calralia.contribution;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.host.Host;

class HostTest {

  @Test
  void hostLoadsThePluginAndServesTheLanguageServerOverOneConnection(@TempDir File folder) throws Exception {
    TestWorkspace.write(folder, "pom.xml", TestWorkspace.pom("served-lib", "dw-library", ""));
    TestWorkspace.write(folder, "src/main/dw/Main.dwl", "---\n{ a: 1 }");
    Host host = Host.load(folder.toPath(), Path.of("target/classes"));

    // Two one-way pipes form the duplex link: the client writes toServer and the server reads it,
    // while the server writes toClient and the client reads it.
    Pipe toServer = Pipe.open();
    Pipe toClient = Pipe.open();
    InputStream serverIn = Channels.newInputStream(toServer.source());
    OutputStream clientOut = Channels.newOutputStream(toServer.sink());
    InputStream clientIn = Channels.newInputStream(toClient.source());
    OutputStream serverOut = Channels.newOutputStream(toClient.sink());
    // serve blocks while the connection is open, so it runs on another thread; checked exceptions
    // are wrapped so that serving.get rethrows them.
    CompletableFuture<Void> serving = CompletableFuture.runAsync(() -> {
      try {
        host.serve(serverIn, serverOut);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    TestWorkspace.RecordingClient client = new TestWorkspace.RecordingClient();
    Launcher<LanguageServer> launcher = LSPLauncher.createClientLauncher(client, clientIn, clientOut);
    launcher.startListening();
    LanguageServer server = launcher.getRemoteProxy();

    InitializeParams params = new InitializeParams();
    params.setRootUri(folder.toURI().toString());
    server.initialize(params).get(30, TimeUnit.SECONDS);
    server.initialized(new InitializedParams());
    // Waits for log lines showing that the project loaded its artifacts and finished indexing.
    TestWorkspace.await(() -> client.logged("Loading artifacts from") && client.logged("Indexing finished"), "project logs");
    server.shutdown().get(30, TimeUnit.SECONDS);

    assertTrue(host.getInjector().getInstance(WorkspaceManager.class).getProjects().stream()
                   .anyMatch(p -> p.getLocation().equals(folder.toURI()) && p.getName().equals("served-lib")));
    // Closing the client's output ends the server's input, which lets serve return and the future
    // complete within the timeout.
    clientOut.close();
    serving.get(30, TimeUnit.SECONDS);
  }
}
