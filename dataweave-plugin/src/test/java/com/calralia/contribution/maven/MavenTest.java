/*
 * Tests the Maven-specific pieces of the plugin. It covers how the Maven manager maps a
 * MavenConfigurationBuilder onto MIMA context overrides, and how the model manager loads the
 * dependency tree as a job. It also checks that the dependency component flattens and reloads
 * artifacts, and it covers the build runner, sample data under src/test, and the bundle-to-model
 * conversion. injector() lays overrides over PlatformModule and adds the plugin module beside
 * them, so a test can swap the Maven configuration or the Maven runner. Projects are written as
 * pom files under the temp dir and opened through the language server. Later pom edits are
 * announced with changed(), and the reloads they start are awaited with await.
 */
package com.calralia.contribution.maven;

import static com.calralia.contribution.TestWorkspace.await;
import static com.calralia.contribution.TestWorkspace.dependency;
import static com.calralia.contribution.TestWorkspace.install;
import static com.calralia.contribution.TestWorkspace.open;
import static com.calralia.contribution.TestWorkspace.pom;
import static com.calralia.contribution.TestWorkspace.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calralia.contribution.DWLSPModule;
import com.calralia.contribution.LSPModule;
import com.calralia.contribution.TestWorkspace;
import com.calralia.contribution.TestWorkspace.RecordingClient;
import com.calralia.contribution.maven.components.DataWeaveDependencyModelManager;
import com.calralia.contribution.maven.components.model.DefaultMavenDependencyModel;
import com.calralia.contribution.maven.resolver.DefaultMavenManager;
import com.calralia.contribution.maven.resolver.MavenDependencyResolver;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.sample.MavenSampleDataComponent;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.util.Modules;

import eu.maveniverse.maven.mima.context.Context;
import eu.maveniverse.maven.mima.context.ContextOverrides;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.eclipse.aether.util.repository.AuthenticationBuilder;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.FileChangeType;
import org.eclipse.lsp4j.FileEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.dx.platform.api.Core;
import org.mule.dx.platform.api.PlatformModule;
import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.event.DependencyModelChangedEventHandler;
import org.mule.dx.platform.api.event.EventTypes;
import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.maven.MavenDependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.maven.MavenExecutionResult;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.project.ProjectBuilder;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.dx.platform.api.task.JobsManager;
import org.mule.dx.platform.api.utils.eventbus.Event;
import org.mule.dx.platform.api.utils.eventbus.EventType;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.maven.client.api.model.Authentication;
import org.mule.maven.client.api.model.MavenConfiguration.MavenConfigurationBuilder;
import org.mule.maven.client.api.model.RemoteRepository;
import org.mule.maven.pom.parser.api.model.BundleDependency;
import org.mule.maven.pom.parser.api.model.BundleDescriptor;
import org.mule.maven.pom.parser.api.model.BundleScope;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.DefaultProjectMetadata;
import org.mule.weave.lsp.project.Settings;
import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.project.events.DependencyArtifactRemovedEvent;
import org.mule.weave.lsp.project.events.DependencyArtifactResolvedEvent;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.lsp.services.events.FileChangedEvent;
import org.mule.weave.lsp.utils.EventBus;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

class MavenTest {

  /**
   * Offline configuration shared by tests that need no other Maven settings.
   */
  static final Module OFFLINE = config(() -> new MavenConfigurationBuilder().offlineMode(true));

  @TempDir
  File dir;

  /**
   * Binds the builder to a provider, so each injection point gets a builder freshly made by the
   * lambda.
   */
  static Module config(Provider<MavenConfigurationBuilder> builder) {
    return b -> b.bind(MavenConfigurationBuilder.class).toProvider(builder);
  }

  /**
   * Overrides replace PlatformModule bindings only; the plugin module is added alongside, so a
   * binding it shares with an override would make injector creation fail.
   */
  static Injector injector(Module plugin, Module... overrides) {
    return Guice.createInjector(Modules.override(new PlatformModule()).with(overrides), plugin);
  }

  /**
   * Attaches a capturing handler to the named java.util.logging logger and returns the live list
   * of raw, unformatted messages.
   */
  static List<String> logs(String logger) {
    List<String> logs = new CopyOnWriteArrayList<>();
    Logger.getLogger(logger).addHandler(new Handler() {
      public void publish(LogRecord r) {
        logs.add(r.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
    });
    return logs;
  }

  /**
   * getDeclaredField looks only at the loader's own class, so the field named context must be
   * declared there and hold a Context.
   */
  static Context context(Object loader) throws Exception {
    Field field = loader.getClass().getDeclaredField("context");
    field.setAccessible(true);
    return (Context) field.get(loader);
  }

  /**
   * Each model must be a MavenDependencyModel or the cast throws.
   */
  static List<String> names(Collection<?> models) {
    return models.stream().map(m -> ((MavenDependencyModel) m).getArtifactId()).collect(Collectors.toList());
  }

  /**
   * Sends one Changed watched-file notification carrying the file's URI.
   */
  static void changed(WeaveLanguageServer server, File file) {
    server.getWorkspaceService().didChangeWatchedFiles(new DidChangeWatchedFilesParams(List.of(new FileEvent(file.toURI().toString(), FileChangeType.Changed))));
  }

  /**
   * Writes a dw-library pom whose dependencies element wraps the given XML; an empty string gives
   * an empty list.
   */
  File mavenProject(String name, String dependencies) {
    File home = new File(dir, name);
    write(home, "pom.xml", pom(name, "dw-library", "<dependencies>" + dependencies + "</dependencies>"));
    return home;
  }

  @Test
  void managerMapsTheConfigurationAndRestartsItsContext() throws Exception {
    // Settings files only need to exist; their content is not read by the assertions.
    File settings = write(dir, "settings.xml", "<settings/>");
    File global = write(dir, "global.xml", "<settings/>");
    RemoteRepository repo = new RemoteRepository("r1", new URL("http://repo.invalid/m2"), new Authentication("u", "p"));
    DefaultMavenManager manager = injector(new DWLSPModule(), config(() -> new MavenConfigurationBuilder().offlineMode(true)
        .localMavenRepositoryLocation(dir).userSettingsLocation(settings).globalSettingsLocation(global)
        .activeProfiles(List.of("p1")).globalChecksumPolicy("warn").forcePolicyUpdateAlways(true)
        .mavenRemoteRepositories(List.of(repo)))).getInstance(DefaultMavenManager.class);

    // The resolver and the model loader are the same object.
    MavenDependencyResolver first = manager.getDependencyResolver();
    assertSame(first, manager.getMavenModelLoader());
    ContextOverrides overrides = context(first).contextOverrides();
    assertTrue(overrides.isOffline());
    assertEquals(dir.toPath(), overrides.getLocalRepositoryOverride());
    assertEquals(settings.toPath(), overrides.getUserSettingsXmlOverride());
    assertEquals(global.toPath(), overrides.getGlobalSettingsXmlOverride());
    assertEquals(List.of("p1"), overrides.getActiveProfileIds());
    // The setting warn maps to ChecksumPolicy.WARN, and forcePolicyUpdateAlways(true) maps to
    // SnapshotUpdatePolicy.ALWAYS.
    assertEquals(ContextOverrides.ChecksumPolicy.WARN, overrides.getChecksumPolicy());
    assertEquals(ContextOverrides.SnapshotUpdatePolicy.ALWAYS, overrides.getSnapshotUpdatePolicy());
    // The configured repository comes first, with its id and URL copied and its user and password
    // turned into resolver authentication.
    org.eclipse.aether.repository.RemoteRepository remote = overrides.getRepositories().get(0);
    assertEquals("r1 http://repo.invalid/m2", remote.getId() + " " + remote.getUrl());
    assertEquals(new AuthenticationBuilder().addUsername("u").addPassword("p").build(), remote.getAuthentication());

    // start keeps the loader a getter built, so none is left unclosed; stop closes it
    manager.start();
    assertSame(first, manager.getDependencyResolver());
    manager.stop();
    Context closed = context(first);
    // A closed context rejects any further use with IllegalStateException, which shows that stop
    // closed the loader start kept.
    assertThrows(IllegalStateException.class, () -> closed.repositorySystem().newResolutionRepositories(closed.repositorySystemSession(), List.of()));
    // After stop, the next getter builds a new loader instead of returning the closed one.
    assertNotSame(first, manager.getMavenModelLoader());
  }

  @Test
  void modelManagerLoadsTheResolvedTreeAsAPlatformJob() throws Exception {
    // The capture is installed before the project opens so the job's log line is not missed.
    List<String> jobs = logs(JobsManager.class.getName());
    install("test.mvn", "common", "1.0", "");
    File lib = install("test.mvn", "lib", "1.0", dependency("test.mvn", "common", "1.0", "compile"));
    install("test.mvn", "tool", "1.0", "");
    // lib brings common transitively; tool is a direct dependency in test scope.
    File home = mavenProject("single", dependency("test.mvn", "lib", "1.0", "compile") + dependency("test.mvn", "tool", "1.0", "test"));
    Injector injector = injector(new DWLSPModule(), OFFLINE);
    open(injector, home, new RecordingClient());

    MavenDependencyModel model = TestWorkspace.project(injector, home).<MavenDependencyModelManager>getComponent(MavenDependencyModelManager.class)
        .get().loadModel().get();
    // pom() gives group test and version 1.0, so the project model reads
    // test:single:1.0:dw-library.
    assertEquals("test:single:1.0:dw-library", String.join(":", model.getGroupId(), model.getArtifactId(), model.getVersion(), model.getType()));
    assertEquals(new File(home, "pom.xml").toURI(), model.getLocation());
    // Direct dependencies keep declaration order, including the test-scoped one, while transitive
    // ones hang below their parent, e.g. common under lib.
    assertEquals(List.of("lib", "tool"), names(model.getDependencies()));
    DefaultMavenDependencyModel libModel = (DefaultMavenDependencyModel) model.getDependencies().iterator().next();
    assertEquals(lib.toURI(), libModel.getLocation());
    // Dependency ids read group:artifact:version:type, with jar as the type when none is declared.
    assertEquals("test.mvn:lib:1.0:jar", libModel.getId());
    assertEquals(List.of("common"), names(libModel.getDependencies()));
    assertEquals(List.of(BundleScope.COMPILE, BundleScope.TEST), model.getDependencies().stream()
        .map(d -> ((DefaultMavenDependencyModel) d).getScope()).collect(Collectors.toList()));
    // Job messages are logged as the job title in brackets followed by the message.
    assertTrue(jobs.contains("[Loading Maven model] Loading Maven model for [single]"), jobs.toString());
  }

  @Test
  void dependencyComponentFlattensReloadsAndKeepsArtifactsOnFailure() throws Exception {
    // The expected dwVersion follows this wlang version; once wlang is gone it falls back to
    // 2.6.0.
    install("test.mvn", "wlang", "2.9.1", "");
    install("test.mvn", "base", "1.0", "");
    install("test.mvn", "util", "1.0", dependency("test.mvn", "base", "1.0", "compile"));
    install("test.mvn", "bom", "1.0", "");
    install("test.mvn", "extra", "1.0", "");
    File home = new File(dir, "multi");
    // Parent pom with two modules; b depends on its sibling a and on a pom-typed bom.
    write(home, "pom.xml", pom("multi", "pom", "<modules><module>a</module><module>b</module></modules>"));
    File a = write(home, "a/pom.xml", pom("a", "dw-library", "<dependencies>" + dependency("test.mvn", "wlang", "2.9.1", "compile")
        + dependency("test.mvn", "util", "1.0", "compile") + "</dependencies>"));
    write(home, "b/pom.xml", pom("b", "jar", "<dependencies>" + dependency("test", "a", "1.0", "compile")
        + "<dependency><groupId>test.mvn</groupId><artifactId>bom</artifactId><version>1.0</version><type>pom</type></dependency></dependencies>"));
    RecordingClient client = new RecordingClient();
    WeaveLanguageServer server = open(injector(new DWLSPModule(), OFFLINE), home, client);
    WeaveDependencyComponent component = server.projectKind().dependencyManager();
    // the reactor module a and the pom-packaged bom are left out; base is reached twice
    assertEquals(List.of("wlang", "util", "base"), Arrays.stream(component.dependencies()).map(d -> d.getArtifactId()).collect(Collectors.toList()));
    assertEquals("2.9.1", component.dwVersion());

    List<String> events = new CopyOnWriteArrayList<>();
    server.projectKind().eventBus().register(DependencyArtifactRemovedEvent.DEPENDENCY_ARTIFACT_REMOVED(), as -> events.add("removed " + as.length));
    server.projectKind().eventBus().register(DependencyArtifactResolvedEvent.DEPENDENCY_ARTIFACT_RESOLVED(), as -> events.add("resolved " + as.length));
    // Replacing a's dependencies should remove all three old artifacts in one event and resolve
    // the single new one.
    write(home, "a/pom.xml", pom("a", "dw-library", "<dependencies>" + dependency("test.mvn", "extra", "1.0", "compile") + "</dependencies>"));
    changed(server, a);
    await(() -> events.size() == 2, "reload events");
    // The numbers are the lengths of the artifact arrays carried by each event.
    assertEquals(List.of("removed 3", "resolved 1"), events);
    assertEquals("extra", component.dependencies()[0].getArtifactId());
    assertEquals("2.6.0", component.dwVersion());

    // An artifact missing from the repository makes this load fail; the previous artifact list is
    // expected to stay and the failure to be logged.
    write(home, "a/pom.xml", pom("a", "dw-library", "<dependencies>" + dependency("test.mvn", "missing", "1.0", "compile") + "</dependencies>"));
    changed(server, a);
    await(() -> client.logged("Exception while resolving dependencies from"), "failed load logged");
    assertEquals("extra", component.dependencies()[0].getArtifactId());
  }

  @Test
  void buildRunsCleanGoalsOnThePomThroughThePlatformRunner() throws Exception {
    List<Object> runs = new CopyOnWriteArrayList<>();
    // Stub runner that records each call's pom file and goal list and reports exit code 0.
    Maven maven = new Maven() {
      public MavenExecutionResult executeWithPom(Path pom, List<String> goals) {
        runs.add(pom.toFile());
        runs.add(goals);
        return new MavenExecutionResult(0, null);
      }
    };
    File home = mavenProject("built", "");
    RecordingClient client = new RecordingClient();
    // The extra override replaces the platform's Maven runner with the stub.
    WeaveLanguageServer server = open(injector(new DWLSPModule(), OFFLINE, b -> b.bind(Maven.class).toInstance(maven)), home, client);
    server.projectKind().buildManager().build();
    server.projectKind().buildManager().buildWithTests();
    File pom = new File(home, "pom.xml");
    // build runs clean and compile, buildWithTests runs clean and test-compile, both on the
    // project pom and in call order.
    assertEquals(List.of(pom, List.of("clean", "compile"), pom, List.of("clean", "test-compile")), runs);
    assertTrue(client.logged("Maven execution result: exit code 0"));
  }

  @Test
  void sampleDataScenariosAndFolderCreation() throws Exception {
    File home = mavenProject("samples", "");
    SampleDataComponent sample = open(injector(new DWLSPModule(), OFFLINE), home, new RecordingClient()).projectKind().sampleDataManager();
    assertInstanceOf(MavenSampleDataComponent.class, sample);
    NameIdentifier id = new NameIdentifier("my::map", Option.empty());
    // no test root yet: falls back to src/test/resources, whose parents are missing
    File folder = sample.createSampleDataFolderFor(id);
    assertEquals(new File(home, "src/test/resources/my-map"), folder);
    assertTrue(folder.isDirectory());

    // Creating the test root afterwards does not move lookups away from the folder already made.
    new File(home, "src/test/dwtest").mkdirs();
    new File(folder, "b").mkdir();
    new File(folder, "a").mkdir();
    write(folder, "c.txt", "");
    // Scenarios are expected in name order (a before b, though b was made first), and the plain
    // file c.txt is skipped.
    assertEquals(List.of("a", "b"), Arrays.stream(sample.listScenarios(id)).map(Scenario::name).collect(Collectors.toList()));
    assertEquals(new File(folder, "b"), sample.searchScenarioByName(id, "b").get().file());
    // Scenario names match case-sensitively.
    assertTrue(sample.searchScenarioByName(id, "B").isEmpty());
    assertTrue(sample.searchSampleDataFolderFor(new NameIdentifier("other", Option.empty())).isEmpty());
  }

  @Test
  void earlierFactoryWrapsThePlatformManagerAndPassesChangesOn() {
    // Captures the platform manager's logger, where the wrapped manager's handling shows up.
    List<String> logs = logs("org.mule.dx.platform.api.maven.PlatformMavenDependencyModelManager");
    Injector injector = injector(new LSPModule(), OFFLINE);
    Project plain = project(injector, "plain", null);
    Project weave = project(injector, "weave", "dw_nature");
    // Without the dw_nature nature no Maven model manager is attached to the project.
    assertTrue(plain.getComponent(MavenDependencyModelManager.class).isEmpty());
    MavenDependencyModelManager manager = weave.<MavenDependencyModelManager>getComponent(MavenDependencyModelManager.class).get();
    assertInstanceOf(DataWeaveDependencyModelManager.class, manager);
    // A direct call is passed on and logs one line naming the project.
    manager.onDependencyModelChanged(null);
    assertEquals(List.of("Dependency model changed: weave"), logs);

    // a stopped manager leaves the core bus; a restarted one handles each change once
    IEventBus core = injector.getInstance(Key.get(IEventBus.class, Core.class));
    // Event of the dependencies-changed type whose dispatch calls the handler with a null model.
    Event<DependencyModelChangedEventHandler> changed = new Event<>() {
      public EventType<DependencyModelChangedEventHandler> getAssociatedType() {
        return EventTypes.DEPENDENCIES_CHANGED_EVENT_TYPE;
      }

      public void dispatch(DependencyModelChangedEventHandler handler) {
        handler.onDependencyModelChanged(null);
      }
    };
    manager.stop();
    core.fireEvent(changed);
    manager.start();
    core.fireEvent(changed);
    // One line from the direct call plus one from the event fired after restart; the event fired
    // while stopped adds nothing, and a handler registered twice would make it three.
    assertEquals(2, logs.size());
  }

  @Test
  void bundleDependencyWithoutClassifierOrSystemPath() {
    // Descriptor arguments are group, artifact, version, type, classifier and system path, the
    // last two absent here.
    MavenDependencyModel plain = DefaultMavenDependencyModel.buildFromBundleDependencyModel(
        new BundleDependency(new BundleDescriptor("g", "a", "1.0", "jar", null, null), BundleScope.COMPILE));
    assertEquals("g:a:1.0:jar", plain.getId());
    assertNull(((DefaultMavenDependencyModel) plain).toMavenNativeModel().getSystemPath());
    // A path with a space, which must pass through unchanged.
    String path = new File(dir, "my libs/a.jar").getPath();
    DefaultMavenDependencyModel system = (DefaultMavenDependencyModel) DefaultMavenDependencyModel.buildFromBundleDependencyModel(
        new BundleDependency(new BundleDescriptor("g", "a", "1.0", "jar", "tests", path), BundleScope.SYSTEM));
    // Classifier and system scope extend the id to group:artifact:version:classifier:type:scope;
    // without them it stays group:artifact:version:type.
    assertEquals("g:a:1.0:tests:jar:system", system.getId());
    assertEquals(path, system.toMavenNativeModel().getSystemPath());
  }

  @Test
  void dependencyManagersReloadOnceThePomLoadsAndClearRemovedDependencies() throws Exception {
    install("test.mvn", "wlang", "2.9.1", "");
    File home = mavenProject("earlier", "");
    Injector injector = injector(new DWLSPModule(), OFFLINE);
    WeaveLanguageServer server = open(injector, home, new RecordingClient());
    WeaveDependencyComponent component = server.projectKind().dependencyManager();
    // A truncated pom makes the hand-built manager's first load fail.
    File pom = write(home, "pom.xml", "<project><artifactId>");
    // Handlers run on the calling thread, so each fire below completes the reload before the next
    // assertion.
    EventBus bus = new EventBus(Runnable::run);
    // Built by hand on the same project's model manager and loader so its reloads run
    // synchronously, while the server's own component is checked through await.
    MavenProjectDependencyManager manager = new MavenProjectDependencyManager(new DefaultProjectMetadata(home, new Settings()), new File(home, "pom.xml"), bus,
        new ClientLoggerFactory(new RecordingClient()).createLogger(MavenTest.class), new JobManagerService(Runnable::run, null),
        TestWorkspace.project(injector, home).<MavenDependencyModelManager>getComponent(MavenDependencyModelManager.class).get(),
        injector.getInstance(MavenManager.class).getMavenModelLoader());
    manager.start();
    // the first load failed, so a change of the pom itself reloads
    write(home, "pom.xml", pom("earlier", "dw-library", "<dependencies>" + dependency("test.mvn", "wlang", "2.9.1", "compile") + "</dependencies>"));
    bus.fire(new FileChangedEvent(pom.toURI().toString(), FileChangeType.Changed));
    assertEquals("wlang", manager.dependencies()[0].getArtifactId());
    assertEquals("2.9.1", manager.languageLevel());
    // The server's component learns of the change only through its own watched-file notification.
    changed(server, pom);
    await(() -> "2.9.1".equals(component.dwVersion()), "language version of the loaded pom");
    // Rewrites the pom with no dependencies; the old artifact must be cleared rather than kept,
    // and languageLevel falls back to 2.6.0.
    mavenProject("earlier", "");
    bus.fire(new FileChangedEvent(pom.toURI().toString(), FileChangeType.Changed));
    assertEquals(0, manager.dependencies().length);
    assertEquals("2.6.0", manager.languageLevel());
    changed(server, pom);
    await(() -> component.dependencies().length == 0 && "2.6.0".equals(component.dwVersion()), "configured version once no dependency is left");
  }

  /**
   * Builds a platform project at dir/name whose descriptor source is that folder's pom URI (the
   * file need not exist), sets the nature only when one is given, and adds the project to the
   * workspace manager.
   */
  Project project(Injector injector, String name, String nature) {
    ProjectDescriptorBuilder descriptor = injector.getInstance(ProjectDescriptorBuilder.class).name(name).source(new File(dir, name + "/pom.xml").toURI());
    if (nature != null) {
      descriptor.nature(nature);
    }
    Project project = injector.getInstance(ProjectBuilder.class).id(name).location(new File(dir, name).toURI()).descriptor(descriptor.build()).build();
    injector.getInstance(WorkspaceManager.class).addProject(project);
    return project;
  }
}
