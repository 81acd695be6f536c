/*
 * Checks the common dependency and sample-data components through a language server opened on
 * temporary folders. repository() fills a shared local repository once. Each test then opens a
 * server through TestWorkspace and reads the dependency manager or sample-data manager from the
 * project kind. It checks resolved artifacts, the reload events that follow configuration changes,
 * and scenario lookup under samples/. Settings reach the server through change(), which sends one
 * property per configuration notification.
 */
package com.calralia.contribution.common;

import static com.calralia.contribution.TestWorkspace.await;
import static com.calralia.contribution.TestWorkspace.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calralia.contribution.TestWorkspace;
import com.calralia.contribution.TestWorkspace.RecordingClient;
import com.google.gson.JsonObject;
import com.google.inject.Injector;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.weave.extension.api.component.dependency.DependencyArtifact;
import org.mule.weave.extension.api.services.sample.WeaveSampleDataResourcesService;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

class DependenciesAndSamplesTest {

  /**
   * The jar installed for native-modules 2.6.0; the first test expects one resolved artifact to
   * point at exactly this file.
   */
  static File nativeJar;

  /**
   * Fresh temporary folder per test, used as the workspace root by folder().
   */
  @TempDir
  Path dir;

  /**
   * The component's own remote repositories are blocked by empty groupId filter files (a resolver
   * setting that MIMA passes on from system properties), so a missing artifact never goes online.
   */
  @BeforeAll
  static void repository() throws Exception {
    // Passed into native-modules 2.6.0 as a compile dependency, so resolving 2.6.0 also pulls
    // dep:1.0 and two ids are expected.
    String dep = TestWorkspace.dependency("org.mule.weave", "dep", "1.0", "compile");
    nativeJar = TestWorkspace.install("org.mule.weave", "native-modules", "2.6.0", dep, "a/B.dwl", "1");
    TestWorkspace.install("org.mule.weave", "dep", "1.0", "", "c/D.dwl", "2");
    // A second native-modules version with no dependencies, so switching wlangVersion to 9.9.9
    // should resolve a single artifact.
    TestWorkspace.install("org.mule.weave", "native-modules", "9.9.9", "", "a/B.dwl", "3");
    // Resolved only for projects marked by exchange.json.
    TestWorkspace.install("org.mule.weave", "bat-modules", "1.0.0", "", "bat/E.dwl", "4");
  }

  /**
   * A TreeSet makes comparison against Set.of order-free and prints ids sorted inside event
   * strings, e.g. [dep:1.0, native-modules:2.6.0].
   */
  static Set<String> ids(DependencyArtifact[] artifacts) {
    return Arrays.stream(artifacts).map(a -> a.getArtifactId() + ":" + a.getVersion()).collect(Collectors.toCollection(TreeSet::new));
  }

  /**
   * Builds a one-property settings object such as {"wlangVersion":"9.9.9"} and sends it as a
   * configuration change.
   */
  static void change(WeaveLanguageServer server, String name, String value) {
    JsonObject json = new JsonObject();
    json.addProperty(name, value);
    server.getWorkspaceService().didChangeConfiguration(new DidChangeConfigurationParams(json));
  }

  /**
   * Markers come as path and content pairs, so an even count is required; with none the empty temp
   * folder is returned.
   */
  File folder(String... markers) {
    File folder = dir.toFile();
    for (int i = 0; i < markers.length; i += 2) {
      write(folder, markers[i], markers[i + 1]);
    }
    return folder;
  }

  @Test
  void nativeModulesResolveAndReloadOnLanguageVersionOnly() throws Exception {
    RecordingClient client = new RecordingClient();
    WeaveLanguageServer server = TestWorkspace.open(TestWorkspace.injector(), folder(), client);
    var deps = server.projectKind().dependencyManager();
    // An empty folder still resolves native-modules at 2.6.0 plus its transitive dep.
    assertEquals(Set.of("native-modules:2.6.0", "dep:1.0"), ids(deps.dependencies()));
    assertTrue(Arrays.stream(deps.dependencies()).anyMatch(a -> nativeJar.equals(a.getArtifact())));

    // Events are collected in a thread-safe list and checked through await because they can arrive
    // off the test thread.
    List<String> events = new CopyOnWriteArrayList<>();
    var bus = server.projectKind().eventBus();
    bus.register(DependencyArtifactRemovedEvent.DEPENDENCY_ARTIFACT_REMOVED(), a -> events.add("removed " + ids(a)));
    bus.register(DependencyArtifactResolvedEvent.DEPENDENCY_ARTIFACT_RESOLVED(), a -> events.add("resolved " + ids(a)));
    // The expected event list holds only the pair caused by wlangVersion, so validationLevel must
    // not trigger a reload of its own.
    change(server, "validationLevel", "scope");
    change(server, "wlangVersion", "9.9.9");
    await(() -> events.size() >= 2, "reload");
    assertEquals(List.of("removed [dep:1.0, native-modules:2.6.0]", "resolved [native-modules:9.9.9]"), events);
    assertEquals(Set.of("native-modules:9.9.9"), ids(deps.dependencies()));

    // No artifact was installed for this version; the component is expected to end with no
    // dependencies and to log the resolution error.
    change(server, "wlangVersion", "0.0.404");
    await(() -> deps.dependencies().length == 0 && client.logged("Error while trying to resolve dependency"), "failure");
  }

  @Test
  void batAndSfdxProjectsResolveTheirModules(@TempDir Path other) throws Exception {
    Injector injector = TestWorkspace.injector();
    // The exchange.json marker makes this a BAT project, which resolves bat-modules instead of
    // native-modules.
    WeaveLanguageServer bat = TestWorkspace.open(injector, folder("exchange.json", "{}"), new RecordingClient());
    assertEquals(Set.of("bat-modules:1.0.0"), ids(bat.projectKind().dependencyManager().dependencies()));
    // A second temp folder keeps the sfdx project apart from the BAT marker written into dir.
    File sfdx = other.toFile();
    write(sfdx, "sfdx-project.json", "{\"packageDirectories\":[{\"path\":\"force-app\"}]}");
    WeaveLanguageServer server = TestWorkspace.open(injector, sfdx, new RecordingClient());
    assertEquals(Set.of("native-modules:2.6.0", "dep:1.0"), ids(server.projectKind().dependencyManager().dependencies()));
  }

  /**
   * Identifier with no location, as the sample-data API looks folders up by name only.
   */
  static NameIdentifier name(String name) {
    return new NameIdentifier(name, Option.empty());
  }

  @Test
  void sampleDataFoldersAndScenarios() throws Exception {
    File home = folder();
    SampleDataComponent samples = TestWorkspace.open(TestWorkspace.injector(), home, new RecordingClient()).projectKind().sampleDataManager();
    File created = samples.createSampleDataFolderFor(name("my::map"));
    // The :: separator becomes a hyphen, so my::map lives in samples/my-map.
    assertEquals(new File(home, "samples/my-map"), created);
    assertTrue(created.isDirectory());

    write(created, "one/inputs/payload.json", "{}");
    write(created, "two/out.json", "{}");
    // Only directories count as scenarios: notes.txt is ignored, and the nested inputs folder adds
    // nothing beyond one.
    write(created, "notes.txt", "");
    assertEquals(created, samples.searchSampleDataFolderFor(name("my::map")).get());
    assertEquals(Set.of("one", "two"), Arrays.stream(samples.listScenarios(name("my::map"))).map(Scenario::name).collect(Collectors.toSet()));
    assertEquals(new File(created, "two"), samples.searchScenarioByName(name("my::map"), "two").get().file());
    assertTrue(samples.searchScenarioByName(name("my::map"), "three").isEmpty());

    // An unknown name yields empty results and zero scenarios rather than an error.
    assertTrue(samples.searchSampleDataFolderFor(name("none")).isEmpty());
    assertEquals(0, samples.listScenarios(name("none")).length);
    assertTrue(samples.searchScenarioByName(name("none"), "one").isEmpty());
  }

  @Test
  void sampleDataResourcesAnswerFromTheActiveScenario() throws Exception {
    // Two inputs of scenario one: payload.json at the top and attr.xml under vars.
    File home = folder("samples/my-map/one/inputs/payload.json", "{}", "samples/my-map/one/inputs/vars/attr.xml", "<a/>");
    Injector injector = TestWorkspace.injector();
    // The server is opened only so the project exists for TestWorkspace.project to find.
    TestWorkspace.open(injector, home, new RecordingClient());
    WeaveSampleDataResourcesService service = TestWorkspace.project(injector, home)
        .<WeaveSampleDataResourcesService>getComponent(WeaveSampleDataResourcesService.class).orElseThrow();
    File inputs = new File(home, "samples/my-map/one/inputs");
    assertEquals(new File(home, "samples/my-map"), service.getSampleDataFolder("my::map"));
    // With a null folder the input is found directly under inputs by base name; with vars it is
    // found under inputs/vars.
    assertEquals(new File(inputs, "payload.json"), service.getInputSampleData("my::map", "payload", null));
    assertEquals(new File(inputs, "vars/attr.xml"), service.getInputSampleData("my::map", "attr", "vars"));

    // The folder path is returned even though it does not exist, while an input lookup there gives
    // null.
    assertEquals(new File(home, "samples/other-map"), service.getSampleDataFolder("other::map"));
    assertNull(service.getInputSampleData("other::map", "payload", null));
  }
}
