/*
 * Adapts a platform Project to the language server's ProjectKind. The constructor builds the
 * shared tooling services and the composite virtual file system once. The project components
 * (structure, dependencies, build, metadata, sample data, document locator) are looked up lazily
 * from the project, falling back to default component classes. The synchronized methods
 * initialize, initialized and shutdown drive the tooling services, those components and the
 * WeaveService instances from WeaveServiceManager, with ProjectLifeCycleState deciding which call
 * is accepted. Commands, annotation bindings, code actions and validators come from the extension
 * providers that ExtensionsManager returns for the project.
 */
package com.calralia.contribution.project;

import com.calralia.contribution.common.DefaultBuilderComponent;
import com.calralia.contribution.common.DefaultDependencyComponent;
import com.calralia.contribution.common.DefaultMetadataProviderComponent;
import com.calralia.contribution.common.DefaultProjectStructureComponent;
import com.calralia.contribution.common.DefaultSampleDataComponent;
import com.calralia.contribution.common.DefaultWeaveTextDocumentLocatorComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.embedded.WeaveTextDocumentLocator;
import org.mule.weave.extension.api.component.metadata.WeaveMetadataProviderComponent;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.extension.action.WeaveCodeActionProvider;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorBinding;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorExtension;
import org.mule.weave.extension.api.extension.command.WeaveCommand;
import org.mule.weave.extension.api.extension.validation.WeaveValidator;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.extension.api.services.WeaveService;
import org.mule.weave.lsp.IDEExecutors;
import org.mule.weave.lsp.actions.CodeActionsManagerService;
import org.mule.weave.lsp.agent.SettingsBasedAgentClasspathResolver;
import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.commands.CommandManagerService;
import org.mule.weave.lsp.indexer.LSPWeaveIndexService;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.DefaultProjectMetadata;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.project.events.ProjectStartedEvent;
import org.mule.weave.lsp.services.AgentBasedDataFormatDescriptorProviderService;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.services.ConfigurationService;
import org.mule.weave.lsp.services.DataWeaveDependencyManagerService;
import org.mule.weave.lsp.services.DataWeaveTestService;
import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.lsp.services.DiagnosticsPublisherService;
import org.mule.weave.lsp.services.PreviewService;
import org.mule.weave.lsp.services.ToolingService;
import org.mule.weave.lsp.services.UIService;
import org.mule.weave.lsp.services.WeaveScenarioManagerService;
import org.mule.weave.lsp.services.WorkspaceEditService;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.vfs.CustomLoaderVirtualFileSystem;
import org.mule.weave.lsp.vfs.JarFileNameIdentifierResolver;
import org.mule.weave.lsp.vfs.LibrariesVirtualFileSystem;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.lsp.vfs.resource.CustomLoaderResourceResolver;
import org.mule.weave.v2.api.tooling.location.ResourceIdentifier;
import org.mule.weave.v2.editor.CompositeFileSystem;
import org.mule.weave.v2.editor.VirtualFileSystem;

public class ProjectKindAdapter implements ProjectKind {

    private final Project project;
    private final ExtensionsManager extensionsManager;
    private final ProjectKindContext context;
    private final ClientLogger clientLogger;
    private final WeaveServiceManager weaveServiceManager;
    private final InternalEventBus eventBus;
    /**
     * Starts STOPPED so the first initialize call is accepted; only the three synchronized
     * lifecycle methods change it.
     */
    private ProjectLifeCycleState state = ProjectLifeCycleState.STOPPED;
    /**
     * Each component field below stays null until its accessor first resolves it from the project;
     * after that the cached instance is returned and context injection is not repeated.
     */
    private SampleDataComponent sampleData;
    private WeaveMetadataProviderComponent metadataProvider;
    private WeaveDependencyComponent dependencyManager;
    private WeaveBuildComponent buildManager;
    private WeaveProjectStructureComponent structureProvider;
    private WeaveTextDocumentLocator textDocumentLocator;

    /**
     * Set once in the constructor to project and library files combined with the custom loader
     * file systems; the same instance is handed to the tooling services built there.
     */
    private VirtualFileSystem globalVFS;
    /**
     * Replaced in the constructor by an immutable list whose order sets the lifecycle call order
     * and decides which instance toolingService finds first.
     */
    private List<ToolingService> legacyServices = new ArrayList<>();


    public ProjectKindAdapter(Project project, ExtensionsManager extensionsManager, ProjectKindContext context, WeaveServiceManager weaveServiceManager) {
        this.project = project;
        this.extensionsManager = extensionsManager;
        this.context = context;
        this.clientLogger = context.loggerFactory().createLogger(ProjectKindAdapter.class);
        this.weaveServiceManager = weaveServiceManager;
        // The bus must exist before createLegacyToolingServices runs, since that method reads it
        // through eventBus() and passes it to the custom loader resolvers.
        this.eventBus = new InternalEventBus(IDEExecutors.eventsExecutor());
        // Runs last because it also uses context, clientLogger and extensionsManager (through
        // customAnnotations); the services it builds are kept for the adapter's whole life and
        // reused across shutdown and re-initialization.
        createLegacyToolingServices();
    }

    @Override
    public VirtualFileSystem vfs() {
        // Never null once the constructor has returned.
        return this.globalVFS;
    }

    @Override
    public <T extends ToolingService> T toolingService(Class<T> toolingService) {
        // Linear scan returning the first service that is an instance of the requested type, so
        // list order decides ties: DataWeaveToolingService.class yields that service, while
        // ToolingService.class itself yields the dependency manager, the first entry. An unknown
        // type throws RuntimeException rather than returning null.
        return legacyServices.
                stream().
                filter(toolingService::isInstance).
                findFirst().
                map(toolingService::cast).
                orElseThrow(() -> new RuntimeException("Unable to find tooling service " + toolingService));
    }

    @Override
    public String name() {
        return project.getName();
    }

    @Override
    public InternalEventBus eventBus() {
        return eventBus;
    }

    @Override
    public synchronized void initialize() {
        // Accepted only in STOPPED; a repeated call before shutdown is silently ignored.
        if (state.canBeInitialize()) {
            // Tooling services are initialized before the project components here, the opposite of
            // initialized(), and each receives this adapter and the shared bus.
            for (ToolingService legacyService : legacyServices) {
                legacyService.initialize(this, eventBus());
            }
            // These accessors resolve components on first use, so a missing component throws here
            // before the state advances.
            this.structureComponent().initialize();
            this.dependencyManager().initialize();
            this.buildManager().initialize();
            this.metadataProvider().initialize();
            this.sampleDataManager().initialize();
            this.textDocumentLocator().initialize();
            processWeaveService(service -> {
                // Context is injected on every initialize, so a weave service receives it again
                // after a shutdown and restart.
                this.injectContextIfRequired(service);
                service.initialize();
            });
            // STOPPED advances to INITIALIZE, the state initialized() checks for.
            this.state = this.state.nextState();
        }
    }

    /**
     * Builds the tooling service graph once, sharing instances: one JobManagerService serves
     * indexing, tests, preview and commands, and one ProjectFileSystemService serves indexing,
     * tests and commands.
     */
    private void createLegacyToolingServices() {

        InternalEventBus internalEventBus = eventBus();
        ProjectMetadata metadata = context.projectMetadata();

        // A single resolver instance is shared by the library and project file systems.
        JarFileNameIdentifierResolver jarFileNameIdentifierResolver = new JarFileNameIdentifierResolver();

        LibrariesVirtualFileSystem librariesVFS = new LibrariesVirtualFileSystem(context.loggerFactory(), jarFileNameIdentifierResolver);
        ProjectFileSystemService projectFileSystem = new ProjectFileSystemService(jarFileNameIdentifierResolver);

        // One resolver per custom module loader; the same list goes to the tooling service factory
        // and later receives the agent.
        List<CustomLoaderResourceResolver> customLoaderResourceResolvers = List.of(
                new CustomLoaderResourceResolver(ModuleLoaderConstants.JAVA, ModuleLoaderConstants.JAVA, internalEventBus),
                new CustomLoaderResourceResolver(ModuleLoaderConstants.JSONSCHEMA, ModuleLoaderConstants.JSON_EXTENSION, internalEventBus),
                new CustomLoaderResourceResolver(ModuleLoaderConstants.XMLSCHEMA, ModuleLoaderConstants.XSD_EXTENSION, internalEventBus)
        );

        // Chains the custom loader file systems into a single composite, if any exist
        Optional<VirtualFileSystem> virtualFileSystem = customLoaderResourceResolvers.stream().
                <VirtualFileSystem>map(clr -> new CustomLoaderVirtualFileSystem(clr, internalEventBus)).
                reduce(CompositeFileSystem::new);

        // With three resolvers the reduce always yields a value, giving
        // Composite(Composite(project, libraries), Composite(Composite(java, jsonschema),
        // xmlschema)); the orElse branch applies only to an empty resolver list.
        CompositeFileSystem projectAndLibs = new CompositeFileSystem(projectFileSystem, librariesVFS);
        this.globalVFS = virtualFileSystem.map(customLoaderVFS -> new CompositeFileSystem(projectAndLibs, customLoaderVFS)).orElse(projectAndLibs);

        JobManagerService jobManagerService = new JobManagerService(IDEExecutors.defaultExecutor(), this.context.client());
        LSPWeaveIndexService indexService = new LSPWeaveIndexService(this.context.loggerFactory(), projectFileSystem, jobManagerService);
        // The factory must exist before the descriptor provider, which needs the agent, which
        // needs the tooling service built from this factory; the descriptor is therefore set after
        // construction.
        DefaultWeaveToolingServiceFactory toolingServiceFactory = new DefaultWeaveToolingServiceFactory(globalVFS, customLoaderResourceResolvers, indexService, this.customAnnotations());
        DiagnosticsPublisherService diagnosticsPublisherService = new DiagnosticsPublisherService();
        WorkspaceEditService workspaceEditService = new WorkspaceEditService();
        DataWeaveToolingService dataWeaveToolingService = new DataWeaveToolingService(metadata, globalVFS, diagnosticsPublisherService, toolingServiceFactory, IDEExecutors.defaultExecutor());
        WeaveScenarioManagerService scenarioService = new WeaveScenarioManagerService(dataWeaveToolingService, workspaceEditService, context.client(), globalVFS);

        SettingsBasedAgentClasspathResolver agentClasspathResolver = new SettingsBasedAgentClasspathResolver(metadata);
        WeaveAgentService weaveAgentService = new WeaveAgentService(dataWeaveToolingService, IDEExecutors.defaultExecutor(), context.loggerFactory(), metadata, scenarioService, agentClasspathResolver);
        AgentBasedDataFormatDescriptorProviderService descriptorProviderService = new AgentBasedDataFormatDescriptorProviderService(weaveAgentService);
        DataWeaveTestService weaveTestManager = new DataWeaveTestService(context.client(), projectFileSystem, context.loggerFactory(), jobManagerService, weaveAgentService, dataWeaveToolingService);
        // PreviewService takes the concrete DefaultProjectMetadata; the cast throws
        // ClassCastException if the context supplies another ProjectMetadata implementation.
        PreviewService previewService = new PreviewService(weaveAgentService, context.client(), (DefaultProjectMetadata) metadata, dataWeaveToolingService, jobManagerService);
        DataWeaveDependencyManagerService dependencyManagerImpl = new DataWeaveDependencyManagerService(this.context.client());
        CommandManagerService commandManager = new CommandManagerService(globalVFS, projectFileSystem, this.context.loggerFactory(), metadata, jobManagerService, dataWeaveToolingService, weaveAgentService, scenarioService, previewService, weaveTestManager, descriptorProviderService);
        UIService uiService = new UIService(this.context.languageClient(), this.context.client());
        ConfigurationService workspaceService = new ConfigurationService(this.context.languageClient(), this.context.client());
        CodeActionsManagerService codeActionsManagerService = new CodeActionsManagerService(dataWeaveToolingService);

        // A service must appear in this list to be initialized, stopped and returned by
        // toolingService; its position sets call order and lookup priority.
        this.legacyServices = List.of(
                dependencyManagerImpl,
                weaveAgentService,
                jobManagerService,
                descriptorProviderService,
                dataWeaveToolingService,
                previewService,
                scenarioService,
                indexService,
                projectFileSystem,
                librariesVFS,
                weaveTestManager,
                commandManager,
                diagnosticsPublisherService,
                workspaceEditService,
                uiService,
                workspaceService,
                codeActionsManagerService
        );
        // Closes the construction cycle by giving the factory its descriptor provider once the
        // agent chain exists.
        toolingServiceFactory.setDescriptor(descriptorProviderService);
        // The resolvers were needed to build the file systems the agent indirectly depends on, so
        // the agent can only be attached now.
        for (CustomLoaderResourceResolver customLoaderResourceResolver : customLoaderResourceResolvers) {
            customLoaderResourceResolver.setAgent(weaveAgentService);
        }
    }

    @Override
    public synchronized void shutdown() {
        // Allowed from INITIALIZE or INITIALIZED; either way the kind ends STOPPED, so it can be
        // initialized again.
        if (state.canBeStopped()) {
            // Tooling services stop first, then the components, then the weave services; a
            // component never resolved before is resolved here by its accessor.
            for (ToolingService legacyService : legacyServices) {
                legacyService.stop();
            }
            this.structureComponent().shutdown();
            this.dependencyManager().shutdown();
            this.buildManager().shutdown();
            this.metadataProvider().shutdown();
            this.sampleDataManager().shutdown();
            this.textDocumentLocator().shutdown();
            processWeaveService(LanguageServerLifecycle::shutdown);
            // Assigned directly rather than through nextState, because from INITIALIZE nextState
            // would give INITIALIZED instead of STOPPED.
            this.state = ProjectLifeCycleState.STOPPED;
        }
    }

    private void processWeaveService(Consumer<WeaveService> callback) {
        // Asks the manager on every call, so each lifecycle phase acts on whatever list it returns
        // at that moment.
        this.weaveServiceManager.servicesFor(project).forEach(callback);
    }

    @Override
    public synchronized void initialized() {
        // Accepted only in INITIALIZE, that is after initialize() and before any shutdown.
        if (state.canBeInitialized()) {
            // Components are notified before the tooling services here, reversing the order used
            // by initialize().
            this.structureComponent().initialized();
            this.dependencyManager().initialized();
            this.buildManager().initialized();
            this.metadataProvider().initialized();
            this.sampleDataManager().initialized();
            this.textDocumentLocator().initialized();
            for (ToolingService legacyService : legacyServices) {
                legacyService.initialized();
            }
            processWeaveService(LanguageServerLifecycle::initialized);
            this.state = this.state.nextState();
            // Fired last, after every participant has been notified and the state has become
            // INITIALIZED.
            eventBus().fire(new ProjectStartedEvent(this.context.projectMetadata()));
        }
    }

    @Override
    public WeaveProjectStructure structure() {
        // Asks the component for the structure of the context's project metadata on each call;
        // nothing is cached here.
        return this.structureComponent().structure(this.context.projectMetadata());
    }

    private WeaveProjectStructureComponent structureComponent() {
        if (structureProvider == null) {
            // Prefers a component registered under the interface, else the default class, else
            // throws RuntimeException; context is injected only at this first resolution.
            WeaveProjectStructureComponent weaveProjectStructureComponent = project.
                    <WeaveProjectStructureComponent>getComponent(WeaveProjectStructureComponent.class).
                    or(() -> project.getComponent(DefaultProjectStructureComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveProjectStructureComponent.class + "` component registered."));
            this.injectContextIfRequired(weaveProjectStructureComponent);
            this.structureProvider = weaveProjectStructureComponent;
        }
        return this.structureProvider;

    }

    @Override
    public WeaveTextDocumentLocator textDocumentLocator() {
        if (textDocumentLocator == null) {
            // Same lookup as structureComponent, falling back to
            // DefaultWeaveTextDocumentLocatorComponent.
            WeaveTextDocumentLocator weaveTextDocumentLocator = project.
                    <WeaveTextDocumentLocator>getComponent(WeaveTextDocumentLocator.class).
                    or(() -> project.getComponent(DefaultWeaveTextDocumentLocatorComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveTextDocumentLocator.class + "` component registered."));
            this.injectContextIfRequired(weaveTextDocumentLocator);
            this.textDocumentLocator = weaveTextDocumentLocator;
        }
        return this.textDocumentLocator;
    }

    @Override
    public WeaveCommand[] customCommands() {
        // Calls createCommands on every provider each time and flattens the arrays in provider
        // order; no providers gives an empty array.
        return this.extensionsManager.commandsFor(this.project).
                stream().
                flatMap(commandProvider -> Arrays.stream(commandProvider.createCommands(this.project))).
                toArray(WeaveCommand[]::new);
    }

    /**
     * Also called by the constructor to seed the tooling service factory; each call asks the
     * extensions for fresh bindings.
     */
    @Override
    public WeaveAnnotationProcessorBinding[] customAnnotations() {
        Map<ResourceIdentifier, WeaveAnnotationProcessorBinding> bindingsPerResourceIdentifier = new HashMap<>();
        List<WeaveAnnotationProcessorExtension> weaveAnnotationProcessorExtensions = this.extensionsManager.annotationsFor(this.project);
        for (WeaveAnnotationProcessorExtension weaveAnnotationProcessorExtension : weaveAnnotationProcessorExtensions) {
            WeaveAnnotationProcessorBinding[] annotationProcessorsRegistry = weaveAnnotationProcessorExtension.createAnnotationProcessorsBindings();
            Arrays.stream(annotationProcessorsRegistry).forEach(binding -> {
                // The first binding seen for a resource wins: if two extensions bind the same
                // resource, the one listed first by annotationsFor is kept and the other is logged
                // and dropped.
                if (!bindingsPerResourceIdentifier.containsKey(binding.getResourceIdentifier())) {
                    bindingsPerResourceIdentifier.put(binding.getResourceIdentifier(), binding);
                } else {
                    this.clientLogger.logWarning("WeaveAnnotationProcessorBinding with DWAnnotationProcessor: '" + binding.getAnnotationProcessor() + "' ignored as there is already a binding registered for the "
                            + "resource: " + binding.getResourceIdentifier().getFQNIdentifier());
                }
            });
        }
        // HashMap values come back in no defined order, so the returned bindings are unordered.
        return bindingsPerResourceIdentifier.values().toArray(new WeaveAnnotationProcessorBinding[0]);
    }

    @Override
    public WeaveCodeActionProvider[] customCodeActions() {
        // Invokes each provider's createCodeActions on every call and flattens the results.
        return this.extensionsManager.actionsFor(this.project).
                stream().
                flatMap(actionProvider -> Arrays.stream(actionProvider.createCodeActions(this.project))).
                toArray(WeaveCodeActionProvider[]::new);

    }

    @Override
    public WeaveValidator[] customValidators() {
        // Invokes each provider's createValidators on every call and flattens the results.
        return this.extensionsManager.validatorsFor(this.project).
                stream().
                flatMap(validatorProvider -> Arrays.stream(validatorProvider.createValidators(this.project))).
                toArray(WeaveValidator[]::new);

    }

    @Override
    public WeaveDependencyComponent dependencyManager() {
        if (dependencyManager == null) {

            // Same lookup, falling back to DefaultDependencyComponent.
            WeaveDependencyComponent weaveDependencyManager = project.
                    <WeaveDependencyComponent>getComponent(WeaveDependencyComponent.class).
                    or(() -> project.getComponent(DefaultDependencyComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveDependencyComponent.class + "` component registered."));
            this.injectContextIfRequired(weaveDependencyManager);
            this.dependencyManager = weaveDependencyManager;
        }
        return dependencyManager;
    }

    @Override
    public WeaveBuildComponent buildManager() {
        if (buildManager == null) {
            // Same lookup, falling back to DefaultBuilderComponent.
            WeaveBuildComponent weaveBuildComponent = project.
                    <WeaveBuildComponent>getComponent(WeaveBuildComponent.class).
                    or(() -> project.getComponent(DefaultBuilderComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveBuildComponent.class + "` component registered."));
            this.injectContextIfRequired(weaveBuildComponent);
            this.buildManager = weaveBuildComponent;
        }
        return buildManager;
    }

    @Override
    public SampleDataComponent sampleDataManager() {
        if (sampleData == null) {
            // Same lookup, falling back to DefaultSampleDataComponent.
            this.sampleData = project.
                    <SampleDataComponent>getComponent(SampleDataComponent.class).
                    or(() -> project.getComponent(DefaultSampleDataComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + SampleDataComponent.class + "` component registered."));
            this.injectContextIfRequired(sampleData);
        }
        return sampleData;
    }

    @Override
    public WeaveMetadataProviderComponent metadataProvider() {
        if (metadataProvider == null) {
            // Same lookup, falling back to DefaultMetadataProviderComponent.
            WeaveMetadataProviderComponent weaveMetadataProviderComponent = project.
                    <WeaveMetadataProviderComponent>getComponent(WeaveMetadataProviderComponent.class).
                    or(() -> project.getComponent(DefaultMetadataProviderComponent.class)).
                    orElseThrow(() -> new RuntimeException("Unable to find: `" + WeaveMetadataProviderComponent.class + "` component registered."));
            this.injectContextIfRequired(weaveMetadataProviderComponent);
            this.metadataProvider = weaveMetadataProviderComponent;
        }
        return metadataProvider;
    }

    private void injectContextIfRequired(ComponentLifecycle component) {
        // Only components implementing ProjectKindContextAware are touched; they receive the
        // context and this adapter as their ProjectKind.
        if (component instanceof ProjectKindContextAware) {
            ((ProjectKindContextAware) component).injectContext(context, this);
        }
    }


}
