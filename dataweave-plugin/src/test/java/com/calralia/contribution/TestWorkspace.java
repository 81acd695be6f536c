/*
 * Fixtures shared by the tests. The static initializer points Maven resolution at a local
 * repository before anything resolves. injector assembles the modules, and open, project and await
 * drive a server the way a client does. write, pom, dependency and install create the projects and
 * artifacts the tests read.
 */
package com.calralia.contribution;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.eclipse.lsp4j.ApplyWorkspaceEditParams;
import org.eclipse.lsp4j.ApplyWorkspaceEditResponse;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializedParams;
import org.eclipse.lsp4j.MessageActionItem;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.ShowMessageRequestParams;
import org.mule.dx.platform.api.PlatformModule;
import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;

/**
 * Shared test fixtures: the injector the host builds, a language server opened on a folder as a
 * client would, a recording client, folders and a local Maven repository written by the test.
 */
public final class TestWorkspace {

  /**
   * The local repository the tests write their artifacts to; the resolvers read it through the
   * maven.repo.local property, so nothing is fetched from the network.
   */
  public static final File LOCAL_REPO = new File("target/test-repo").getAbsoluteFile();

  static {
    // Set in the static initializer, so the property is in place on first use of the class, before
    // any injector or resolver is created.
    System.setProperty("maven.repo.local", LOCAL_REPO.getPath());
    // The code's own remote repositories are filtered out by id, so no test reaches the network.
    System.setProperty("aether.remoteRepositoryFilter.groupId", "true");
    // An empty filter file is written under the local repository for each of these repository ids.
    for (String repository : List.of("mule-releases", "mule-snapshots", "central")) {
      write(LOCAL_REPO, ".remoteRepositoryFilters/groupId-" + repository + ".txt", "");
    }
  }

  private TestWorkspace() {
  }

  /**
   * The platform module comes first, the plugin module second, then the extras; for example, with
   * two extras the array holds four modules.
   */
  public static Injector injector(Module... extra) {
    Module[] modules = new Module[extra.length + 2];
    modules[0] = new PlatformModule();
    modules[1] = new DWLSPModule();
    System.arraycopy(extra, 0, modules, 2, extra.length);
    return Guice.createInjector(modules);
  }

  /**
   * Opens the folder as the host's client would: initialize then initialized.
   */
  public static WeaveLanguageServer open(Injector injector, File folder, RecordingClient client) throws Exception {
    // connect comes before initialize so the server already has a client to log to during startup.
    WeaveLanguageServer server = (WeaveLanguageServer) injector.getInstance(DataWeaveLSPComponent.class).createService(List.of());
    server.connect(client);
    InitializeParams params = new InitializeParams();
    params.setRootUri(folder.toURI().toString());
    // Blocks until the initialize response arrives, because the initialized notification must
    // follow that response and not precede it.
    server.initialize(params).get();
    server.initialized(new InitializedParams());
    return server;
  }

  public static Project project(Injector injector, File folder) {
    // Matches by location URI; orElseThrow raises NoSuchElementException if the folder was not
    // registered as a project.
    return injector.getInstance(WorkspaceManager.class).getProjects().stream()
        .filter(p -> p.getLocation().equals(folder.toURI()))
        .findFirst().orElseThrow();
  }

  public static void await(BooleanSupplier condition, String what) throws InterruptedException {
    // A 30-second deadline, polled every 50 ms. The condition is tested before the deadline, so a
    // condition that is already true returns at once.
    long end = System.currentTimeMillis() + 30_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("Timed out waiting for: " + what);
      }
      Thread.sleep(50);
    }
  }

  public static File write(File base, String path, String content) {
    File file = new File(base, path);
    // Creates missing parent folders. The result is ignored, so a failure surfaces as an
    // IOException from writeString.
    file.getParentFile().mkdirs();
    try {
      Files.writeString(file.toPath(), content);
    } catch (IOException e) {
      // Wrapped so that callers such as the static initializer need no throws clause.
      throw new UncheckedIOException(e);
    }
    return file;
  }

  public static String pom(String artifactId, String packaging, String extra) {
    // The groupId is always test and the version 1.0; extra is inserted just after packaging, for
    // example a dependencies element.
    return "<project><modelVersion>4.0.0</modelVersion><groupId>test</groupId><artifactId>" + artifactId
        + "</artifactId><version>1.0</version><packaging>" + packaging + "</packaging>" + extra + "</project>";
  }

  public static String dependency(String groupId, String artifactId, String version, String scope) {
    return "<dependency><groupId>" + groupId + "</groupId><artifactId>" + artifactId + "</artifactId><version>" + version
        + "</version><scope>" + scope + "</scope></dependency>";
  }

  /**
   * Installs a jar (holding the given entry/content pairs) and its pom, with the given dependency
   * elements, into the local test repository.
   */
  public static File install(String groupId, String artifactId, String version, String dependencies, String... entries) throws IOException {
    // Standard repository layout: for group a.b, artifact x and version 2, the folder is
    // LOCAL_REPO/a/b/x/2 and holds x-2.pom and x-2.jar.
    File dir = new File(LOCAL_REPO, groupId.replace('.', '/') + "/" + artifactId + "/" + version);
    dir.mkdirs();
    write(dir, artifactId + "-" + version + ".pom", "<project><modelVersion>4.0.0</modelVersion><groupId>" + groupId + "</groupId><artifactId>"
        + artifactId + "</artifactId><version>" + version + "</version><dependencies>" + dependencies + "</dependencies></project>");
    File jar = new File(dir, artifactId + "-" + version + ".jar");
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
      // Entries alternate name and content, so they must come in pairs; an odd count throws
      // ArrayIndexOutOfBoundsException when reading the content for the last name.
      for (int i = 0; i < entries.length; i += 2) {
        out.putNextEntry(new JarEntry(entries[i]));
        out.write(entries[i + 1].getBytes());
        out.closeEntry();
      }
    }
    return jar;
  }

  /**
   * A client that keeps what the server sends and applies every edit.
   */
  public static class RecordingClient implements WeaveLanguageClient {

    /**
     * Copy-on-write lists, because the server may add entries from other threads while the test
     * thread reads them in await.
     */
    public final List<MessageParams> logs = new CopyOnWriteArrayList<>();
    public final List<ApplyWorkspaceEditParams> edits = new CopyOnWriteArrayList<>();

    /**
     * Substring match against any logged message.
     */
    public boolean logged(String text) {
      return logs.stream().anyMatch(m -> m.getMessage().contains(text));
    }

    @Override
    public CompletableFuture<ApplyWorkspaceEditResponse> applyEdit(ApplyWorkspaceEditParams params) {
      edits.add(params);
      // Always reports the edit as applied, so the server proceeds as if the client accepted it.
      return CompletableFuture.completedFuture(new ApplyWorkspaceEditResponse(true));
    }

    @Override
    public void logMessage(MessageParams message) {
      logs.add(message);
    }

    @Override
    public void telemetryEvent(Object object) {
    }

    @Override
    public void publishDiagnostics(PublishDiagnosticsParams diagnostics) {
    }

    @Override
    public void showMessage(MessageParams messageParams) {
    }

    @Override
    public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams requestParams) {
      // No action is chosen for any message request.
      return CompletableFuture.completedFuture(null);
    }
  }
}
