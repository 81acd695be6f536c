/*
 * Checks how a folder is classified into a project kind and what each kind provides. For Maven,
 * BAT, sfdx and plain folders it checks natures, features, source roots and targets. It also
 * covers the kind's lifecycle, per-project filtering of extensions, workspace reuse, and a bare
 * injector. Tests build their folders with folder(), create the kind through
 * DefaultProjectKindFactory in kind(), and read the platform project back by folder. Recording
 * components write to the instance's calls list so lifecycle order can be compared exactly.
 */
package com.calralia.contribution.project;

import static com.calralia.contribution.TestWorkspace.pom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mule.weave.extension.api.component.features.FeatureKind.BUILD_COMPONENT;
import static org.mule.weave.extension.api.component.features.FeatureKind.DEPENDENCY_MANAGER;
import static org.mule.weave.extension.api.component.features.FeatureKind.PROJECT_STRUCTURE;
import static org.mule.weave.extension.api.component.features.FeatureKind.SAMPLE_DATA;

import com.calralia.contribution.TestWorkspace;
import com.calralia.contribution.TestWorkspace.RecordingClient;
import com.calralia.contribution.common.DefaultBuilderComponent;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.MessageType;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.dx.platform.api.PlatformModule;
import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;
import org.mule.weave.extension.api.component.dependency.DependencyArtifact;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponent;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.structure.WeaveModuleStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.events.ProjectStartedEvent;
import org.mule.weave.extension.api.extension.action.WeaveCodeActionProvider;
import org.mule.weave.extension.api.extension.action.WeaveCodeActionProviderExtension;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorBinding;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorExtension;
import org.mule.weave.extension.api.extension.command.WeaveCommand;
import org.mule.weave.extension.api.extension.command.WeaveCommandProviderExtension;
import org.mule.weave.extension.api.extension.indexer.IndexEntry;
import org.mule.weave.extension.api.extension.indexer.IndexerExtension;
import org.mule.weave.extension.api.extension.indexer.IndexerID;
import org.mule.weave.extension.api.extension.validation.WeaveValidator;
import org.mule.weave.extension.api.extension.validation.WeaveValidatorProviderExtension;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.extension.api.services.WeaveService;
import org.mule.weave.extension.api.services.indexer.IndexService;
import org.mule.weave.lsp.project.DefaultProjectMetadata;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.Settings;
import org.mule.weave.lsp.services.ClientLoggerFactory;
import org.mule.weave.v2.api.tooling.annotation.DWAnnotationProcessor;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;
import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;

class ProjectKindsTest {

  /**
   * Shared by every Rec the recording injector creates; JUnit makes a new instance per test, so it
   * starts empty each time.
   */
  private final List<String> calls = new CopyOnWriteArrayList<>();

  @Test
  void mavenFoldersGetMavenNatureFeaturesAndOneModulePerModel(@TempDir File tmp) {
    Injector injector = TestWorkspace.injector();
    // A dw-library pom with main DataWeave, main Java and dwtest sources.
    File lib = folder(tmp, "lib", "pom.xml", pom("my-lib", "dw-library", ""), "src/main/dw/a.dwl", "",
        "src/main/java/A.java", "", "src/test/dwtest/t.dwl", "");
    ProjectKind kind = kind(injector, lib, new RecordingClient());
    Project project = TestWorkspace.project(injector, lib);
    // A dw-library pom adds DW_MAVEN to DW_PROJECT, and the project takes its name from the pom's
    // artifactId.
    assertEquals(Set.of("DW_PROJECT", "DW_MAVEN"), project.getProjectDescriptor().getNatures());
    assertEquals("my-lib", project.getName());
    assertEquals(new File(lib, "pom.xml").toURI(), project.getProjectDescriptor().getSource());
    // Lists are compared, so the features must come in this exact order.
    assertEquals(features("MAVEN", PROJECT_STRUCTURE, BUILD_COMPONENT, DEPENDENCY_MANAGER, SAMPLE_DATA), features(project));
    assertEquals(1, kind.structure().modules().size());
    WeaveModuleStructure module = kind.structure().modules().get(0);
    // Each string is a root kind followed by its sources: MAIN holds src/main/dw then
    // src/main/java, and TEST holds only src/test/dwtest.
    assertEquals(List.of("MAIN" + List.of(new File(lib, "src/main/dw"), new File(lib, "src/main/java")),
        "TEST" + List.of(new File(lib, "src/test/dwtest"))), module.roots().stream().map(r -> r.kind() + "" + r.sources()).collect(Collectors.toList()));
    // Target folders are expected even though nothing was built into them.
    assertEquals(List.of("CLASS" + List.of(new File(lib, "target/classes")), "TEST_CLASS" + List.of(new File(lib, "target/test-classes"))),
        module.targets().stream().map(t -> t.kind() + "" + t.targetDirs()).collect(Collectors.toList()));

    // A pom-packaged parent still gets DW_MAVEN and yields one module per pom, parent first and
    // then child.
    File parent = folder(tmp, "parent", "pom.xml", pom("parent", "pom", "<modules><module>child</module></modules>"),
        "child/pom.xml", pom("child", "dw-library", ""));
    ProjectKind parentKind = kind(injector, parent, new RecordingClient());
    assertTrue(natures(injector, parent).contains("DW_MAVEN"));
    assertEquals(List.of("parent", "child"), parentKind.structure().modules().stream().map(WeaveModuleStructure::name).collect(Collectors.toList()));

    // A jar-packaged pom and an unparsable pom both fall back to the plain kind with src as the
    // single source root.
    File jar = folder(tmp, "jar", "pom.xml", pom("jar", "jar", ""));
    File broken = folder(tmp, "broken", "pom.xml", "<project><artifactId>");
    for (File other : List.of(jar, broken)) {
      ProjectKind otherKind = kind(injector, other, new RecordingClient());
      assertEquals(Set.of("DW_PROJECT"), natures(injector, other));
      assertEquals(List.of(new File(other, "src")), sources(otherKind));
    }
  }

  @Test
  void batMarkersGiveBatNatureFeaturesFolderRootAndNoMetadata(@TempDir File tmp) {
    Injector injector = TestWorkspace.injector();
    // Any one of the three markers is enough; replacing the dot gives each its own folder, e.g.
    // bat_yaml.
    for (String marker : List.of("exchange.json", "bat.yaml", "bat.yml")) {
      File dir = folder(tmp, marker.replace('.', '_'), marker, "{}");
      ProjectKind kind = kind(injector, dir, new RecordingClient());
      Project project = TestWorkspace.project(injector, dir);
      assertEquals(Set.of("DW_PROJECT", "DW_BAT"), project.getProjectDescriptor().getNatures(), marker);
      assertEquals(new File(dir, marker).toURI(), project.getProjectDescriptor().getSource());
      assertEquals(features("BAT", PROJECT_STRUCTURE, DEPENDENCY_MANAGER), features(project));
      // BAT uses the folder itself as its source root, and its metadata provider answers empty.
      assertEquals(List.of(dir), sources(kind));
      assertEquals(Optional.empty(), kind.metadataProvider().metadata(null));
    }
  }

  @Test
  void sfdxProjectFileGivesSfdxNatureFeaturesAndPackageDwFolders(@TempDir File tmp) {
    Injector injector = TestWorkspace.injector();
    // The entry with no path is skipped, and each path gets main/default/dw appended.
    File dir = folder(tmp, "sfdx", "sfdx-project.json",
        "{\"packageDirectories\": [{\"path\": \"force-app\"}, {\"default\": true}, {\"path\": \"pkg\"}]}");
    ProjectKind kind = kind(injector, dir, new RecordingClient());
    Project project = TestWorkspace.project(injector, dir);
    assertEquals(Set.of("DW_PROJECT", "DW_SFDX"), project.getProjectDescriptor().getNatures());
    assertEquals(new File(dir, "sfdx-project.json").toURI(), project.getProjectDescriptor().getSource());
    assertEquals(features("SFDX", PROJECT_STRUCTURE, DEPENDENCY_MANAGER), features(project));
    assertEquals(List.of(new File(dir, "force-app/main/default/dw"), new File(dir, "pkg/main/default/dw")), sources(kind));
  }

  @Test
  void plainFolderGetsDefaultDescriptorAndComponents(@TempDir File tmp) {
    Injector injector = TestWorkspace.injector();
    File dir = folder(tmp, "plain", "src/a.dwl", "%dw 2.0\n---\n1");
    ProjectKind kind = kind(injector, dir, new RecordingClient());
    ProjectDescriptor descriptor = TestWorkspace.project(injector, dir).getProjectDescriptor();
    // With no marker the descriptor takes the folder name, version and model version 1.0, and only
    // DW_PROJECT.
    assertEquals(Arrays.asList("plain", "1.0", "1.0", Set.of("DW_PROJECT")),
        Arrays.asList(descriptor.getName(), descriptor.getVersion(), descriptor.getModelVersion(), descriptor.getNatures()));
    assertEquals(List.of(new File(dir, "src")), sources(kind));
    assertInstanceOf(DefaultBuilderComponent.class, kind.buildManager());
    // The default builder leaves the folder untouched: afterwards it still holds only src.
    kind.buildManager().build();
    kind.buildManager().buildWithTests();
    assertEquals(List.of("src"), List.of(dir.list()));
    Range range = new Range(new Position(1, 2), new Position(3, 4));
    // The locator hands back the same URI and range unchanged.
    assertEquals(new Location("file:///x.dwl", range), kind.textDocumentLocator().locate("file:///x.dwl", range));
    // The sample-based service answers a metadata (with no input) even for no file; BAT answers none.
    assertNull(kind.metadataProvider().metadata(null).orElseThrow().getInput());
  }

  @Test
  void lifecycleRunsEachComponentOnceInOrderAndBroadcastsProjectStarted(@TempDir File tmp) throws Exception {
    File dir = folder(tmp, "life");
    Injector injector = recordingInjector(dir);
    ProjectKind kind = kind(injector, dir, new RecordingClient());
    // initialized and shutdown before any initialize record nothing.
    kind.initialized();
    kind.shutdown();
    assertEquals(List.of(), calls);
    List<ProjectMetadata> started = new CopyOnWriteArrayList<>();
    // The kind announces the project start on the bus named dwbus.
    injector.getInstance(Key.get(IEventBus.class, Names.named("dwbus"))).register(ProjectStartedEvent.PROJECT_STARTED, started::add);
    // Each phase is called twice but must run once; the expected list has every component once per
    // phase, in the order structure, dependency, build, then the Rec service.
    kind.initialize();
    kind.initialize();
    kind.initialized();
    kind.initialized();
    kind.shutdown();
    kind.shutdown();
    List<String> expected = new ArrayList<>();
    for (String phase : List.of("initialize", "initialized", "shutdown")) {
      for (String name : List.of("WeaveProjectStructureComponent", "WeaveDependencyComponent", "WeaveBuildComponent", "Rec")) {
        expected.add(name + "." + phase);
      }
    }
    assertEquals(expected, calls);
    // The started event is awaited because it may arrive off the test thread.
    TestWorkspace.await(() -> !started.isEmpty(), "ProjectStartedEvent on dwbus");
    assertEquals(dir, started.get(0).home());
  }

  @Test
  void extensionsReachOnlyTheProjectsTheyAccept(@TempDir File tmp) {
    File yes = folder(tmp, "yes");
    File no = folder(tmp, "no");
    WeaveCommand command = stub(WeaveCommand.class);
    WeaveCodeActionProvider action = stub(WeaveCodeActionProvider.class);
    WeaveValidator validator = stub(WeaveValidator.class);
    // One resource shared by both annotation bindings below.
    ResourceIdentifier resource = () -> "a::B";
    WeaveAnnotationProcessorBinding first = new WeaveAnnotationProcessorBinding(resource, stub(DWAnnotationProcessor.class));
    WeaveAnnotationProcessorBinding second = new WeaveAnnotationProcessorBinding(resource, stub(DWAnnotationProcessor.class));
    IndexerID<String, String> id = IndexerID.of("ids");
    // One object implements every extension kind and accepts only the yes folder, by comparing
    // project location URIs.
    class Ext implements WeaveCommandProviderExtension, WeaveCodeActionProviderExtension, WeaveValidatorProviderExtension,
        WeaveAnnotationProcessorExtension, IndexerExtension<String, String> {
      public boolean accept(Project project) {
        return project.getLocation().equals(yes.toURI());
      }

      public WeaveCommand[] createCommands(Project project) {
        return new WeaveCommand[] {command};
      }

      public WeaveCodeActionProvider[] createCodeActions(Project project) {
        return new WeaveCodeActionProvider[] {action};
      }

      public WeaveValidator[] createValidators(Project project) {
        return new WeaveValidator[] {validator};
      }

      /**
       * Two bindings for the same resource: only the first is expected to be kept, and a warning
       * naming a::B goes to that project's client.
       */
      public WeaveAnnotationProcessorBinding[] createAnnotationProcessorsBindings() {
        return new WeaveAnnotationProcessorBinding[] {first, second};
      }

      public IndexerID<String, String> id() {
        return id;
      }

      public List<IndexEntry<String, String>> index(String uri, DWAstNode node) {
        return List.of();
      }
    }
    Ext ext = new Ext();
    Injector injector = TestWorkspace.injector(binder -> {
      Multibinder.newSetBinder(binder, WeaveCommandProviderExtension.class).addBinding().toInstance(ext);
      Multibinder.newSetBinder(binder, WeaveCodeActionProviderExtension.class).addBinding().toInstance(ext);
      Multibinder.newSetBinder(binder, WeaveValidatorProviderExtension.class).addBinding().toInstance(ext);
      Multibinder.newSetBinder(binder, WeaveAnnotationProcessorExtension.class).addBinding().toInstance(ext);
      // The indexer set is keyed by the wildcard type literal, so the binding must use that same
      // literal to join it.
      Multibinder.newSetBinder(binder, new TypeLiteral<IndexerExtension<?, ?>>() {}).addBinding().toInstance(ext);
    });
    RecordingClient yesClient = new RecordingClient();
    RecordingClient noClient = new RecordingClient();
    ProjectKind accepted = kind(injector, yes, yesClient);
    ProjectKind refused = kind(injector, no, noClient);
    accepted.initialize();
    refused.initialize();

    assertEquals(List.of(command, action, validator, first), List.of(accepted.customCommands()[0], accepted.customCodeActions()[0],
        accepted.customValidators()[0], accepted.customAnnotations()[0]));
    assertEquals(List.of(1, 1, 1, 1), List.of(accepted.customCommands().length, accepted.customCodeActions().length,
        accepted.customValidators().length, accepted.customAnnotations().length));
    assertEquals(List.of(0, 0, 0, 0), List.of(refused.customCommands().length, refused.customCodeActions().length,
        refused.customValidators().length, refused.customAnnotations().length));
    // The index partition for id exists only in the accepted project's index service.
    assertNotNull(indexService(injector, yes).partitionOf(id));
    assertNull(indexService(injector, no).partitionOf(id));
    assertTrue(yesClient.logs.stream().anyMatch(m -> m.getType() == MessageType.Warning && m.getMessage().contains("a::B")));
    // The refused project's client gets no warning at all.
    assertTrue(noClient.logs.stream().noneMatch(m -> m.getType() == MessageType.Warning));
  }

  @Test
  void workspaceReusesProjectsAndKeepsEachProjectsOwnSettings(@TempDir File tmp) {
    Injector injector = TestWorkspace.injector();
    RecordingClient client = new RecordingClient();
    File maven = folder(tmp, "mvn", "pom.xml", pom("mvn-lib", "dw-library", ""));
    File bat = folder(tmp, "bat", "bat.yaml", "");
    File plain = folder(tmp, "plain");
    ProjectKind mavenKind = kind(injector, maven, client);
    ProjectKind batKind = kind(injector, bat, client);
    ProjectKind plainKind = kind(injector, plain, client);
    // Asking again for the same folder returns the same kind, and the workspace holds one project
    // per folder, three in all.
    assertSame(mavenKind, kind(injector, maven, client));
    assertEquals(3, injector.getInstance(WorkspaceManager.class).getProjects().size());

    Project batProject = TestWorkspace.project(injector, bat);
    assertEquals(Set.of("DW_PROJECT", "DW_BAT"), batProject.getProjectDescriptor().getNatures());
    // An empty bat.yaml still marks BAT, and the project is named after its folder.
    assertEquals("bat", batProject.getName());
    assertEquals(features("BAT", PROJECT_STRUCTURE, DEPENDENCY_MANAGER), features(batProject));
    assertEquals(List.of(bat), sources(batKind));

    Project plainProject = TestWorkspace.project(injector, plain);
    assertEquals(Set.of("DW_PROJECT"), plainProject.getProjectDescriptor().getNatures());
    // A plain folder's descriptor source is the folder URI itself, and with no feature component
    // features() gives the empty default.
    assertEquals(new File(plain.getPath()).toURI(), plainProject.getProjectDescriptor().getSource());
    assertEquals(List.of(), features(plainProject));
    assertEquals(List.of(new File(plain, "src")), sources(plainKind));
  }

  @Test
  void shutdownBeforeInitializedLeavesTheKindStopped(@TempDir File tmp) {
    // A shutdown between initialize and initialized must not block a new start: initialize runs
    // Rec again and initialized then runs.
    File dir = folder(tmp, "early");
    ProjectKind kind = kind(recordingInjector(dir), dir, new RecordingClient());
    kind.initialize();
    kind.shutdown();
    kind.initialize();
    kind.initialized();
    assertEquals(2, calls.stream().filter("Rec.initialize"::equals).count());
    assertTrue(calls.contains("Rec.initialized"));
  }

  @Test
  void kindAndServicesWithNoInitializerOrComponentFactoryBound(@TempDir File tmp) {
    File dir = folder(tmp, "bare");
    // Only PlatformModule and the service manager binding: the kind still gets DW_PROJECT, and a
    // manager from an empty injector lists no services.
    Injector injector = Guice.createInjector(new PlatformModule(), binder -> binder.bind(WeaveServiceManager.class).to(DefaultWeaveServiceManager.class));
    kind(injector, dir, new RecordingClient());
    assertEquals(Set.of("DW_PROJECT"), natures(injector, dir));
    assertEquals(List.of(), Guice.createInjector().getInstance(DefaultWeaveServiceManager.class).servicesFor(TestWorkspace.project(injector, dir)));
  }

  /**
   * Builds a kind for the folder with default settings, passing the same recording client as the
   * last two context arguments.
   */
  private static ProjectKind kind(Injector injector, File folder, RecordingClient client) {
    return injector.getInstance(DefaultProjectKindFactory.class).createKind(new ProjectKindContext(
        new DefaultProjectMetadata(folder, new Settings()), new ClientLoggerFactory(client), client, client));
  }

  /**
   * Files come as path and content pairs; mkdirs makes sure a folder given no files still exists.
   */
  private static File folder(File base, String name, String... files) {
    File dir = new File(base, name);
    dir.mkdirs();
    for (int i = 0; i < files.length; i += 2) {
      TestWorkspace.write(dir, files[i], files[i + 1]);
    }
    return dir;
  }

  private static Set<String> natures(Injector injector, File folder) {
    return TestWorkspace.project(injector, folder).getProjectDescriptor().getNatures();
  }

  /**
   * Expected features in the given order, all under one provider name.
   */
  private static List<Feature> features(String name, FeatureKind... kinds) {
    return Arrays.stream(kinds).map(k -> new Feature(name, k)).collect(Collectors.toList());
  }

  /**
   * Gives an empty list when the project has no feature component.
   */
  private static List<Feature> features(Project project) {
    return project.<FeatureDescriptorComponent>getComponent(FeatureDescriptorComponent.class)
        .map(FeatureDescriptorComponent::features).orElse(List.of());
  }

  /**
   * First source root of the first module, e.g. [dir/src] for a plain folder.
   */
  private static List<File> sources(ProjectKind kind) {
    return kind.structure().modules().get(0).roots().get(0).sources();
  }

  private static IndexService indexService(Injector injector, File folder) {
    return TestWorkspace.project(injector, folder).<IndexService>getComponent(IndexService.class).orElseThrow();
  }

  /**
   * The proxy answers equals by identity and every other call with null, so calling a method with
   * a primitive result, hashCode included, would throw.
   */
  private static <T> T stub(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null));
  }

  /**
   * Structure, dependency and build components plus a WeaveService, for the given folder only,
   * each recording its lifecycle calls.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Injector recordingInjector(File folder) {
    // For each of the four types, a factory joins the ComponentFactory set, applies only to the
    // given folder, and creates a Rec named after that type that writes into this test's calls
    // list.
    return TestWorkspace.injector(binder -> {
      Multibinder<ComponentFactory<?>> factories = Multibinder.newSetBinder(binder, new TypeLiteral<ComponentFactory<?>>() {});
      for (Class<?> type : List.of(WeaveProjectStructureComponent.class, WeaveDependencyComponent.class, WeaveBuildComponent.class, Rec.class)) {
        factories.addBinding().toInstance(new ComponentFactory<Rec>() {
          public Class<? super Rec> associatedType() {
            // The raw cast lets the same Rec factory claim each of the four component types.
            return (Class) type;
          }

          public boolean applies(Project project) {
            return project.getLocation().equals(folder.toURI());
          }

          public Rec create(Project project) {
            return new Rec(type.getSimpleName(), calls);
          }
        });
      }
    });
  }

  /**
   * One class stands in for all four component roles; only the three lifecycle methods record, and
   * the rest return fixed values such as no dependencies and dwVersion 2.6.
   */
  static class Rec implements WeaveProjectStructureComponent, WeaveDependencyComponent, WeaveBuildComponent, WeaveService {
    private final String name;
    private final List<String> calls;

    Rec(String name, List<String> calls) {
      this.name = name;
      this.calls = calls;
    }

    public void initialize() {
      calls.add(name + ".initialize");
    }

    public void initialized() {
      calls.add(name + ".initialized");
    }

    public void shutdown() {
      calls.add(name + ".shutdown");
    }

    public void start() {
    }

    public void stop() {
    }

    public WeaveProjectStructure structure(ProjectMetadata metadata) {
      return WeaveProjectStructure.builder().build();
    }

    public String dwVersion() {
      return "2.6";
    }

    public void reload() {
    }

    public DependencyArtifact[] dependencies() {
      return new DependencyArtifact[0];
    }

    public void build() {
    }

    public void buildWithTests() {
    }
  }
}
