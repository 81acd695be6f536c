/*
 * Integration tests that start a language server over a temporary folder through TestWorkspace,
 * fetch one project component from the Guice injector, and drive it with LSP workspace
 * notifications before asserting on its results. Each test must call open first, because open sets
 * the server field that notify and wlangVersion send through. Indexing and sample metadata refresh
 * asynchronously, so those checks poll with await instead of asserting once. Edits produced by the
 * mapping editor are observed through the RecordingClient, which keeps every workspace edit the
 * server applies.
 */
package com.calralia.contribution.services;

import static com.calralia.contribution.TestWorkspace.await;
import static com.calralia.contribution.TestWorkspace.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calralia.contribution.TestWorkspace;
import com.calralia.contribution.TestWorkspace.RecordingClient;
import com.calralia.contribution.services.indexer.DefaultIndexPartition;
import com.google.gson.JsonObject;
import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.FileChangeType;
import org.eclipse.lsp4j.FileEvent;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.events.IndexingFinishedEvent;
import org.mule.weave.extension.api.events.IndexingStartedEvent;
import org.mule.weave.extension.api.events.OnIndexingFinished;
import org.mule.weave.extension.api.events.OnIndexingStarted;
import org.mule.weave.extension.api.extension.indexer.IndexEntry;
import org.mule.weave.extension.api.extension.indexer.IndexPartition;
import org.mule.weave.extension.api.extension.indexer.IndexerExtension;
import org.mule.weave.extension.api.extension.indexer.IndexerID;
import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.metadata.ContextMetadata;
import org.mule.weave.extension.api.services.ast.AstNodeService;
import org.mule.weave.extension.api.services.filesystem.ProjectVirtualFileSystemService;
import org.mule.weave.extension.api.services.indexer.IndexService;
import org.mule.weave.extension.api.services.mapping.ExpressionTypePath;
import org.mule.weave.extension.api.services.mapping.MappingEditor;
import org.mule.weave.extension.api.services.mapping.MappingService;
import org.mule.weave.extension.api.services.metadata.WeaveSampleBasedMetadataProviderService;
import org.mule.weave.lsp.WeaveLanguageServer;
import org.mule.weave.v2.api.tooling.ast.DWAstNode;
import org.mule.weave.v2.api.tooling.expression.Expression;
import org.mule.weave.v2.api.tooling.internal.DefaultDWAstNode;
import org.mule.weave.v2.parser.ast.header.DirectiveNode;
import org.mule.weave.v2.parser.ast.structure.DocumentNode;

class WeaveServicesTest {

  /**
   * Shared by FunIndexer's id and by partitionOf lookups, so entries written by the indexer are
   * read back from the same partition.
   */
  static final IndexerID<String, String> FUNS = IndexerID.of("funs");
  static final String MAPPING = "%dw 2.0\n---\n{\n  a: payload.x\n}";

  @TempDir
  File folder;
  /**
   * Captures workspace edits sent to the client so the mapping test can count and inspect them.
   */
  final RecordingClient client = new RecordingClient();
  /**
   * Stays null until open runs; notify and wlangVersion depend on it.
   */
  WeaveLanguageServer server;

  /** Indexes the `fun` names of each parsed document, with the document's uri as value. */
  static class FunIndexer implements IndexerExtension<String, String> {
    /**
     * Returning FUNS routes every entry this indexer produces into the FUNS partition.
     */
    public IndexerID<String, String> id() {
      return FUNS;
    }

    /**
     * Accepting every project means the indexer runs for the temporary workspace without any
     * project setup.
     */
    public boolean accept(Project project) {
      return true;
    }

    /**
     * Unwraps the parsed document, casts each header directive and keeps those of kind "fun",
     * keyed by function name. For "%dw 2.0\nfun a() = 1\n---\nnull" the version directive is
     * dropped and one entry ("a", uri) remains.
     */
    public List<IndexEntry<String, String>> index(String uri, DWAstNode node) {
      DocumentNode document = (DocumentNode) ((DefaultDWAstNode) node).astNode();
      return document.header().stream().map(DirectiveNode.class::cast).filter(d -> d.kind().equals("fun"))
          .map(d -> new IndexEntry<>(d.name().name(), uri)).collect(Collectors.toList());
    }
  }

  <T> T open(Injector injector, Class<T> service) throws Exception {
    // Starts the server over the folder, stores it for later notifications, then returns the
    // requested component of the project for that folder.
    server = TestWorkspace.open(injector, folder, client);
    return service.cast(TestWorkspace.project(injector, folder).getComponent(service).get());
  }

  /**
   * Sends a single watched-file event, which is the only signal the services get that a file
   * changed on disk.
   */
  void notify(File file, FileChangeType type) {
    server.getWorkspaceService().didChangeWatchedFiles(
        new DidChangeWatchedFilesParams(List.of(new FileEvent(file.toURI().toString(), type))));
  }

  /**
   * Sends a configuration change carrying only wlangVersion; the library test uses it to switch
   * which installed native-modules version is indexed.
   */
  void wlangVersion(String version) {
    JsonObject settings = new JsonObject();
    settings.addProperty("wlangVersion", version);
    server.getWorkspaceService().didChangeConfiguration(new DidChangeConfigurationParams(settings));
  }

  /**
   * Builds the uri through Path; assertions compare against this form.
   */
  static String uri(File file) {
    return file.toPath().toUri().toString();
  }

  @Test
  void indexFollowsProjectFilesAndLibraries() throws Exception {
    // Two versions of the same artifact each declare a different function, so the indexed name
    // shows which version is active.
    TestWorkspace.install("org.mule.weave", "native-modules", "7.0.0", "", "lib/Funs.dwl", "fun libSeven() = 1\n---\nnull");
    TestWorkspace.install("org.mule.weave", "native-modules", "7.0.1", "", "lib/Funs.dwl", "fun libSevenOne() = 2\n---\nnull");
    File a = write(folder, "src/A.dwl", "%dw 2.0\nfun a() = 1\n---\nnull");
    Injector injector = TestWorkspace.injector(new AbstractModule() {
      protected void configure() {
        // Adds FunIndexer to the set of IndexerExtension bindings the index service picks up.
        Multibinder.newSetBinder(binder(), new TypeLiteral<IndexerExtension<?, ?>>() {}).addBinding().toInstance(new FunIndexer());
      }
    });
    // Listeners are registered before open so the started and finished events of the first scan
    // are counted.
    IEventBus dwbus = injector.getInstance(Key.get(IEventBus.class, Names.named("dwbus")));
    AtomicInteger started = new AtomicInteger();
    AtomicInteger finished = new AtomicInteger();
    dwbus.register(IndexingStartedEvent.INDEXING_STARTED, (OnIndexingStarted) p -> started.incrementAndGet());
    dwbus.register(IndexingFinishedEvent.INDEXING_FINISHED, (OnIndexingFinished) p -> finished.incrementAndGet());

    IndexService index = open(injector, IndexService.class);
    IndexPartition<String, String> funs = index.partitionOf(FUNS);
    // The first scan runs in the background, so the entry is polled for rather than asserted once.
    await(() -> funs.entriesFor("a").equals(List.of(uri(a))), "first scan");
    await(() -> finished.get() > 0 && started.get() > 0, "indexing events on dwbus");
    // An id with no registered indexer yields null, not an empty partition.
    assertNull(index.partitionOf(IndexerID.of("unknown")));

    File b = write(folder, "src/B.dwl", "fun b() = 1\n---\nnull");
    notify(b, FileChangeType.Created);
    await(() -> funs.entriesFor("b").equals(List.of(uri(b))), "created file indexed");
    // Replacing a() with a2() must both add the new key and drop the old one once the change is
    // reported.
    write(folder, "src/A.dwl", "fun a2() = 1\n---\nnull");
    notify(a, FileChangeType.Changed);
    await(() -> funs.entriesFor("a2").size() == 1 && funs.entriesFor("a").isEmpty(), "changed file reindexed");
    // The file is removed from disk before the Deleted event so the service cannot read it back.
    b.delete();
    notify(b, FileChangeType.Deleted);
    await(() -> funs.entriesFor("b").isEmpty(), "deleted file removed");

    wlangVersion("7.0.0");
    await(() -> funs.entriesFor("libSeven").size() == 1, "library indexed");
    // Library entries carry a uri pointing inside the jar rather than a workspace path.
    assertTrue(funs.entriesFor("libSeven").get(0).contains("native-modules-7.0.0.jar!/lib/Funs.dwl"));
    wlangVersion("7.0.1");
    await(() -> funs.entriesFor("libSevenOne").size() == 1 && funs.entriesFor("libSeven").isEmpty(), "old library removed");

    // indexing a file again replaces its entries, even with no removal in between
    DefaultIndexPartition<String, String> partition = new DefaultIndexPartition<>(new FunIndexer() {
      // Ignores the node, so passing null below is enough to produce the same key for each call.
      public List<IndexEntry<String, String>> index(String uri, DWAstNode node) {
        return List.of(new IndexEntry<>("k", uri));
      }
    });
    partition.index("u", null);
    // Indexing "u" twice must leave one value under "k", not two.
    partition.index("u", null);
    assertEquals(List.of("u"), partition.entriesFor("k"));
  }

  @Test
  void mappingEditorModelsTheBodyAndAppliesEdits() throws Exception {
    File file = write(folder, "src/MyMapping.dwl", MAPPING);
    MappingService mapping = open(TestWorkspace.injector(), MappingService.class);
    // Opening with inputs ["payload"] determines the inputs reported by the model.
    MappingEditor editor = mapping.open(file.toURI().toString(), new ArrayList<>(List.of("payload")));
    Expression model = editor.getModel();
    // The model covers only the body: "%dw 2.0\n" is 8 characters and "---\n" 4 more, so it starts
    // at offset 12.
    assertEquals(MAPPING.indexOf('{'), model.location().getStartPosition().getIndex());
    assertEquals(List.of("payload"), model.inputs());
    assertEquals("a: payload.x", model.children().get(0).toString());

    // Adding field b yields one edit that rewrites the whole body range, from (2,0) to the end of
    // `}` at (4,1), with the new field appended after a comma.
    editor.updateExpression(new ExpressionTypePath("b", null), "payload.y");
    assertEquals(1, client.edits.size());
    List<TextEdit> edits = client.edits.get(0).getEdit().getChanges().get(uri(file));
    assertEquals(List.of(new TextEdit(new Range(new Position(2, 0), new Position(4, 1)), "{\n  a: payload.x,\n  b: payload.y\n}")), edits);

    // A uri for a file that was never written.
    String missing = new File(folder, "src/Missing.dwl").toURI().toString();
    assertEquals("[DefaultMappingService]: unable to open file " + missing,
        assertThrows(RuntimeException.class, () -> mapping.open(missing, new ArrayList<>())).getMessage());
    // An unparseable expression must fail with the parser's message.
    assertTrue(assertThrows(RuntimeException.class, () -> editor.updateExpression(new ExpressionTypePath("b", null), "{"))
        .getMessage().startsWith("[DefaultMappingService]: Unable to parse expression \"{\". Parsing failed with: Unbalanced '{'"));
    // The failed update sends no edit, so the count stays at the one from the successful update.
    assertEquals(1, client.edits.size());
  }

  @Test
  void astNodeServiceFindsNodesAndConvertsDocs() throws Exception {
    File file = write(folder, "src/MyMapping.dwl", MAPPING);
    AstNodeService ast = open(TestWorkspace.injector(), AstNodeService.class);
    String uri = file.toURI().toString();
    // The range starts on the key `a` and ends past the end of the file; the lookup still returns
    // the key-value pair node.
    DWAstNode node = ast.nodeAt(uri, new Range(new Position(3, 2), new Position(9, 9))).orElseThrow();
    assertEquals("KeyValuePairNode", node.getKind());
    assertEquals("a", node.getName());
    // A range wholly beyond the last line finds no node.
    assertTrue(ast.nodeAt(uri, new Range(new Position(20, 0), new Position(20, 1))).isEmpty());
    assertEquals("markdown", ast.toMarkupContent("= Title\n*bold*").getKind());
    // The heading "= Title" becomes "# Title" and "*bold*" becomes "**bold**".
    assertEquals("# Title\n**bold**", ast.toMarkupContent("= Title\n*bold*").getValue());
  }

  @Test
  void virtualFileOfAProjectFile() throws Exception {
    File file = write(folder, "src/MyMapping.dwl", MAPPING);
    ProjectVirtualFileSystemService vfs = open(TestWorkspace.injector(), ProjectVirtualFileSystemService.class);
    VirtualFile virtualFile = vfs.getVirtualFile(file.toURI().toString());
    // The virtual file reports its url in the Path-based form built by uri.
    assertEquals(uri(file), virtualFile.url());
    // The identifier is the file name under src without its extension.
    assertEquals("MyMapping", virtualFile.resourceIdentifier().getFQNIdentifier());
  }

  @Test
  void sampleBasedMetadataFromTheActiveScenario() throws Exception {
    File file = write(folder, "src/MyMapping.dwl", MAPPING);
    File other = write(folder, "src/Other.dwl", MAPPING);
    // Samples are laid out as samples/<mapping>/<scenario>/inputs/<name>.json, with the expected
    // output as out.json beside the inputs folder.
    File payload = write(folder, "samples/MyMapping/s1/inputs/payload.json", "{\"x\": 1}");
    write(folder, "samples/MyMapping/s1/out.json", "{\"y\": \"s\"}");
    // OutOnly has an output sample but no inputs, covering cache invalidation when only an output
    // was read.
    File outOnly = write(folder, "src/OutOnly.dwl", MAPPING);
    File out = write(folder, "samples/OutOnly/s1/out.json", "{\"y\": 1}");
    Injector injector = TestWorkspace.injector();
    WeaveSampleBasedMetadataProviderService metadata = open(injector, WeaveSampleBasedMetadataProviderService.class);
    ProjectVirtualFileSystemService vfs = TestWorkspace.project(injector, folder).getComponent(ProjectVirtualFileSystemService.class).get();
    VirtualFile mapping = vfs.getVirtualFile(file.toURI().toString());

    // Types are inferred from the sample values: {"x": 1} gives {x: Number} and {"y": "s"} gives
    // {y: String}.
    ContextMetadata first = metadata.metadata(mapping).orElseThrow();
    assertEquals("{payload={x: Number}}", first.getInput().getInputs().toString());
    assertEquals("{y: String}", first.getOutput().toString());
    // Rewriting the sample without a notification must not be seen: the same cached input and
    // output objects come back.
    write(folder, "samples/MyMapping/s1/inputs/payload.json", "{\"z\": true}");
    ContextMetadata cached = metadata.metadata(mapping).orElseThrow();
    assertSame(first.getInput(), cached.getInput());
    assertSame(first.getOutput(), cached.getOutput());
    // Only the watched-file event drops the cache, after which the new sample's Boolean type
    // appears.
    notify(payload, FileChangeType.Changed);
    await(() -> metadata.metadata(mapping).orElseThrow().getInput().getInputs().toString().equals("{payload={z: Boolean}}"),
        "cache dropped on change");

    // an output cached for a scenario with no inputs is dropped on change too
    VirtualFile outOnlyMapping = vfs.getVirtualFile(outOnly.toURI().toString());
    assertEquals("{y: Number}", metadata.metadata(outOnlyMapping).orElseThrow().getOutput().toString());
    write(folder, "samples/OutOnly/s1/out.json", "{\"y\": true}");
    notify(out, FileChangeType.Changed);
    await(() -> metadata.metadata(outOnlyMapping).orElseThrow().getOutput().toString().equals("{y: Boolean}"), "output cache dropped on change");

    // A mapping with no samples still yields metadata, with empty inputs and no output.
    ContextMetadata none = metadata.metadata(vfs.getVirtualFile(other.toURI().toString())).orElseThrow();
    assertTrue(none.getInput().getInputs().isEmpty());
    assertNull(none.getOutput());
    // A hand-made VirtualFile with only url and resourceIdentifier; passing it to metadata must
    // raise IllegalArgumentException.
    VirtualFile noName = new VirtualFile() {
      public String url() {
        return uri(file);
      }

      public org.mule.weave.v2.api.tooling.location.ResourceIdentifier resourceIdentifier() {
        return () -> "MyMapping";
      }
    };
    assertThrows(IllegalArgumentException.class, () -> metadata.metadata(noName));
  }
}
