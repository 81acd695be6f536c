/*
 * Maintains per-indexer partitions for a project's DataWeave files and keeps them current by
 * listening to the project kind's internal event bus. injectContext must run first to supply the
 * bus, logger, file system and metadata. initialize then creates one DefaultIndexPartition per
 * indexer extension and registers listeners for added and removed libraries and for created,
 * changed and deleted files. initialized starts a full pass over the project's files on the
 * ForkJoinPool. Each indexing action sits between an IndexingStartedEvent and an
 * IndexingFinishedEvent on the extension event bus, and partitionOf gives readers a partition by
 * indexer ID.
 */
package com.calralia.contribution.services.indexer;

import com.calralia.contribution.project.ExtensionsManager;
import com.calralia.contribution.project.ProjectKindContextAware;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.events.IndexingFinishedEvent;
import org.mule.weave.extension.api.events.IndexingStartedEvent;
import org.mule.weave.extension.api.extension.indexer.IndexPartition;
import org.mule.weave.extension.api.extension.indexer.IndexerExtension;
import org.mule.weave.extension.api.extension.indexer.IndexerID;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.extension.api.services.indexer.IndexService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.utils.VFUtils;
import org.mule.weave.lsp.vfs.ArtifactVirtualFileSystem;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.lsp.vfs.events.LibrariesAddedEvent;
import org.mule.weave.lsp.vfs.events.LibrariesRemovedEvent;
import org.mule.weave.lsp.vfs.events.OnLibrariesAdded;
import org.mule.weave.lsp.vfs.events.OnLibrariesRemoved;
import org.mule.weave.lsp.vfs.events.OnProjectVirtualFileChangedEvent;
import org.mule.weave.lsp.vfs.events.OnProjectVirtualFileCreatedEvent;
import org.mule.weave.lsp.vfs.events.OnProjectVirtualFileDeletedEvent;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileChangedEvent;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileCreatedEvent;
import org.mule.weave.lsp.vfs.events.ProjectVirtualFileDeletedEvent;
import org.mule.weave.v2.api.tooling.internal.DefaultDWAstNode;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.inspector.NoInspector$;
import org.mule.weave.v2.parser.DocumentParser;
import org.mule.weave.v2.parser.ast.AstNode;
import org.mule.weave.v2.parser.phase.ParsingResult;
import org.mule.weave.v2.parser.phase.PhaseResult;
import org.mule.weave.v2.scope.AstNavigator;
import org.mule.weave.v2.sdk.ParsingContextFactory;

import scala.Option;

public class DefaultIndexService implements IndexService, ProjectKindContextAware {

    /**
     * Keyed by each extension's IndexerID; filled only in initialize and only read afterwards, by
     * event handlers and pool tasks.
     */
    private final Map<IndexerID<?, ?>, DefaultIndexPartition<?, ?>> partitions;
    /**
     * Default ForkJoinPool, sized to the available processors, which runs the first full project
     * pass and the per-library indexing tasks.
     */
    private final ForkJoinPool scheduler;

    private final ExtensionsManager extensionsManager;
    private final Project project;
    /**
     * Extension-facing bus that receives the indexing started and finished events;
     * internalEventBus is the separate bus that delivers file and library changes.
     */
    private final IEventBus eventBus;
    private InternalEventBus internalEventBus;
    private ClientLogger clientLogger;
    private ProjectFileSystemService projectVirtualFileSystem;
    private ProjectMetadata projectMetadata;

    /**
     * Only stores its collaborators; partitions stay empty until initialize, and the context
     * fields stay null until injectContext.
     */
    public DefaultIndexService(ExtensionsManager extensionsManager, Project project, IEventBus eventBus) {
        this.partitions = new HashMap<>();
        this.scheduler = new ForkJoinPool();
        this.extensionsManager = extensionsManager;
        this.project = project;
        this.eventBus = eventBus;
    }


    @Override
    public void initialize() {
        // The indexer list is read once here. If two extensions share an ID, the later one in the
        // list replaces the earlier partition.
        List<IndexerExtension<?, ?>> indexerExtensions = this.extensionsManager.indexersFor(this.project);
        for (IndexerExtension<?, ?> indexerExtension : indexerExtensions) {
            this.partitions.put(indexerExtension.id(), new DefaultIndexPartition<>(indexerExtension));
        }
        // Removal runs file by file on the thread that delivers the event, unlike the parallel
        // addition below; every file of every removed library is cleared from all partitions, and
        // URIs that were never indexed are left unchanged.
        this.internalEventBus.register(LibrariesRemovedEvent.LIBRARIES_REMOVED(), (OnLibrariesRemoved) libraries -> {
            this.clientLogger.logInfo("Indexing started on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            for (ArtifactVirtualFileSystem library : libraries) {
                Iterator<VirtualFile> virtualFileIterator = library.listFiles();
                while (virtualFileIterator.hasNext()) {
                    VirtualFile next = virtualFileIterator.next();
                    removeFile(next);
                }
            }
            eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing finished on project: " + this.project.getLocation());
        });
        // We need to index the libraries as well
        this.internalEventBus.register(LibrariesAddedEvent.LIBRARIES_ADDED(), (OnLibrariesAdded) vfs -> {
            // Start time for the total duration logged once every library task has finished.
            long librariesIndexStart = System.currentTimeMillis();
            this.clientLogger.logInfo("Indexing started on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            // One task per library, run in parallel on the pool; invokeAll blocks until all tasks
            // finish, so the finished event follows the complete indexing. An exception in one
            // task is kept in its Future and reported to the client below.
            List<Callable<Object>> indexers = Arrays.stream(vfs).map(vf -> (Callable<Object>) () -> {
                long start = System.currentTimeMillis();
                Iterator<VirtualFile> virtualFileIterator = vf.listFiles();
                while (virtualFileIterator.hasNext()) {
                    VirtualFile next = virtualFileIterator.next();
                    // Several tasks may call indexFile at once. Parsing runs in parallel, but
                    // because a partition's index and removeEntries are synchronized, updates to
                    // any one partition happen one at a time.
                    indexFile(next);
                }
                // Per-library timing goes to debug level; the total for all libraries is logged at
                // info level below.
                this.clientLogger.logDebug("Indexing :" + vf.artifactId() + " took " + (System.currentTimeMillis() - start) + "ms.");
                return null;
            }).collect(Collectors.toList());
            for (Future<Object> indexed : scheduler.invokeAll(indexers)) {
                try {
                    // Handling each failure inside the loop means one failed library neither stops
                    // the checks on the others nor blocks the finished event; the files that task
                    // indexed before it failed stay in the index.
                    indexed.get();
                } catch (InterruptedException | ExecutionException e) {
                    this.clientLogger.logError("Indexing a library failed on project: " + this.project.getLocation(), e);
                }
            }
            eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing all libraries finished on project: " + this.project.getLocation() + " took " + (System.currentTimeMillis() - librariesIndexStart) + "ms.");
        });
        // We need to remove the file from the index when it is deleted
        this.internalEventBus.register(ProjectVirtualFileDeletedEvent.VIRTUAL_FILE_DELETED(), (OnProjectVirtualFileDeletedEvent) vf -> {
            this.clientLogger.logInfo("Indexing started on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            // The URL is not checked for a DataWeave extension here, and nothing is lost by that:
            // indexFile never gives entries to other files, so clearing them changes nothing.
            removeFile(vf);
            this.eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing finished on project: " + this.project.getLocation());
        });
        // We need to index the files when its created
        this.internalEventBus.register(ProjectVirtualFileCreatedEvent.VIRTUAL_FILE_CREATED(), (OnProjectVirtualFileCreatedEvent) vf -> {
            this.clientLogger.logInfo("Indexing started on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            // A created non-DataWeave file still fires both events, even though indexFile does
            // nothing with it.
            indexFile(vf);
            this.eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing finished on project: " + this.project.getLocation());
        });
        // We need to recompute index in case it changed
        this.internalEventBus.register(ProjectVirtualFileChangedEvent.VIRTUAL_FILE_CHANGED(), (OnProjectVirtualFileChangedEvent) vf -> {
            this.clientLogger.logInfo("Indexing started on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            // Takes the same steps as creation; a change is handled by fully reparsing the file
            // rather than by an incremental update.
            indexFile(vf);
            this.eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing finished on project: " + this.project.getLocation());
        });
    }

    /**
     * Clears the URL from every partition; a partition that never indexed it is left as it was.
     */
    private void removeFile(VirtualFile vf) {
        this.partitions.values().forEach(partition -> partition.removeEntries(vf.url()));
    }

    private void indexFile(VirtualFile vf) {
        // URLs that VFUtils.isDWFile rejects are ignored completely: no entries are removed or
        // added.
        if (VFUtils.isDWFile(vf.url())) {
            // Old entries are cleared before parsing, so a file that now fails to parse ends up
            // with no entries rather than stale ones; index replaces them again, so two threads
            // indexing the same file leave one set.
            this.partitions.values().forEach(partition -> partition.removeEntries(vf.url()));
            // A new parser is built for each file, so parallel library tasks never share a parser
            // instance; NoInspector$.MODULE$ is the Scala singleton object of that inspector.
            DocumentParser documentParser = new DocumentParser(1, NoInspector$.MODULE$);
            PhaseResult<ParsingResult<AstNode>> parse = documentParser.parse(vf.asResource(), ParsingContextFactory.createParsingContext(vf.getNameIdentifier(), false));
            // Without a parse result nothing is indexed and nothing is logged, so a file that
            // fails to parse is left with no entries.
            if (parse.hasResult()) {
                AstNode node = parse.getResult().astNode();
                // The node is wrapped once, with an AstNavigator built over it, and the same
                // wrapper goes to every partition, so all extensions see the same tree.
                DefaultDWAstNode defaultDWAstNode = new DefaultDWAstNode(node, new AstNavigator(node), Option.empty(), Option.empty());
                this.partitions.values().forEach(partition -> {
                    partition.index(vf.url(), defaultDWAstNode);
                });
            }
        }
    }

    @Override
    public void initialized() {
        // Runs on the pool, so initialized returns at once; file and library events that arrive
        // meanwhile may index files at the same time as this pass.
        this.scheduler.execute(() -> {
            long start = System.currentTimeMillis();
            this.clientLogger.logInfo("Indexing started, for first time, on project: " + this.project.getLocation());
            this.eventBus.fireEvent(new IndexingStartedEvent(this.projectMetadata));
            // Each listed file goes through the same indexFile path as a created file, so
            // non-DataWeave files are skipped here too.
            Iterator<VirtualFile> virtualFileIterator = this.projectVirtualFileSystem.listFiles();
            while (virtualFileIterator.hasNext()) {
                indexFile(virtualFileIterator.next());
            }
            this.eventBus.fireEvent(new IndexingFinishedEvent(this.projectMetadata));
            this.clientLogger.logInfo("Indexing finished, for first time, on project: " + this.project.getLocation() + " took " + (System.currentTimeMillis() - start) + "ms.");
        });
    }

    @Override
    public <K, V> IndexPartition<K, V> partitionOf(IndexerID<K, V> id) {
        // The cast is unchecked; it holds because the partition stored under an ID was built from
        // the extension carrying that ID. An ID with no partition, or any call before initialize,
        // returns null.
        return (IndexPartition<K, V>) this.partitions.get(id);
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        // Must come before initialize and initialized, since both use the bus, logger, file system
        // and metadata set here.
        this.internalEventBus = projectKind.eventBus();
        this.clientLogger = context.loggerFactory().createLogger(DefaultIndexService.class);
        this.projectVirtualFileSystem = projectKind.toolingService(ProjectFileSystemService.class);
        this.projectMetadata = context.projectMetadata();
    }

}
