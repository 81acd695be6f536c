/*
 * Wires the DataWeave language-server plugin into the Guice-based MuleDX platform. configure()
 * binds DataWeave service interfaces to their default implementations and registers project
 * initializers and workspace lifecycle listeners as sets. The annotated provider methods add two
 * protocol handlers to a string-keyed map and many component factories to a ComponentFactory set,
 * each resolved through the injector so Guice builds the concrete class with its own dependencies.
 * A single named event bus is also provided. Guice reads the bindings when the injector is created
 * and calls the providers when those collections or the bus are injected.
 */
package com.calralia.contribution;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.google.inject.multibindings.StringMapKey;
import com.google.inject.name.Named;
import com.calralia.contribution.bat.dependencies.BatDependenciesComponentFactory;
import com.calralia.contribution.bat.features.BatFeatureDescriptorComponentFactory;
import com.calralia.contribution.bat.metadata.BatMetadataProviderComponentFactory;
import com.calralia.contribution.bat.project.BatProjectInitializer;
import com.calralia.contribution.bat.structure.BatProjectStructureComponentFactory;
import com.calralia.contribution.command.DefaultWeaveCreateInputSampleCommandFactory;
import com.calralia.contribution.command.DefaultWeaveRunPreviewCommandFactory;
import com.calralia.contribution.common.DefaultBuilderComponentFactory;
import com.calralia.contribution.common.DefaultDependencyComponentFactory;
import com.calralia.contribution.common.DefaultMetadataProviderComponentFactory;
import com.calralia.contribution.common.DefaultProjectStructureComponentFactory;
import com.calralia.contribution.common.DefaultSampleDataComponentFactory;
import com.calralia.contribution.common.DefaultWeaveTextDocumentLocatorComponentFactory;
import com.calralia.contribution.maven.builder.MavenBuildManagerFactory;
import com.calralia.contribution.maven.components.MultiModuleMavenDependencyModelManagerFactory;
import com.calralia.contribution.maven.dependencies.MavenDependencyComponentFactory;
import com.calralia.contribution.maven.features.MavenFeatureDescriptorComponentFactory;
import com.calralia.contribution.maven.project.MavenProjectInitializer;
import com.calralia.contribution.maven.resolver.DefaultMavenManager;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.sample.MavenSampleDataComponentFactory;
import com.calralia.contribution.maven.structure.MavenProjectStructureProviderFactory;
import com.calralia.contribution.metadata.DefaultDWTypeTransformer;
import com.calralia.contribution.project.DefaultProjectKindFactory;
import com.calralia.contribution.project.DefaultWeaveServiceManager;
import com.calralia.contribution.project.ExtensionsManager;
import com.calralia.contribution.project.WeaveServiceManager;
import com.calralia.contribution.protocol.DataWeaveProtocolHandler;
import com.calralia.contribution.protocol.DefaultDataWeaveProtocolService;
import com.calralia.contribution.services.ast.DefaultAstNodeServiceFactory;
import com.calralia.contribution.services.event.EventBroadcastServiceFactory;
import com.calralia.contribution.services.filesystem.DefaultProjectVirtualFileSystemServiceFactory;
import com.calralia.contribution.services.indexer.DefaultIndexServiceFactory;
import com.calralia.contribution.services.mapping.DefaultMappingServiceFactory;
import com.calralia.contribution.services.metadata.SampleBasedMetadataProviderServiceFactory;
import com.calralia.contribution.services.sample.SampleDataResourcesBasedOnWeaveScenariosServiceFactory;
import com.calralia.contribution.sfdc.dependencies.SFDXDependenciesComponentFactory;
import com.calralia.contribution.sfdc.features.SFDXFeatureDescriptorComponentFactory;
import com.calralia.contribution.sfdc.project.SFDXProjectInitializer;
import com.calralia.contribution.sfdc.structure.SFDXProjectStructureComponentFactory;

import org.mule.dx.platform.api.MuleDXModule;
import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.component.WorkspaceLifecycle;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.dx.platform.api.utils.eventbus.EventBus;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.weave.extension.api.WeaveLanguageServerBuilder;
import org.mule.weave.extension.api.extension.command.WeaveCreateInputSampleCommandFactory;
import org.mule.weave.extension.api.extension.command.WeaveRunPreviewCommandFactory;
import org.mule.weave.extension.api.metadata.DWTypeTransformer;
import org.mule.weave.extension.api.project.ProjectInitializer;
import org.mule.weave.lsp.extension.protocol.DataWeaveProtocolService;
import org.mule.weave.lsp.project.ProjectKindFactory;

public class DWLSPModule extends MuleDXModule {

  /**
   * Adds the DataWeave protocol handler to the platform's string-keyed map of ProtocolHandler.
   * This key and the one below must stay distinct, because Guice's map binder rejects a duplicate
   * key unless duplicates are permitted.
   */
  @ProvidesIntoMap
  @StringMapKey("mule.dx.dataweave.protocol")
  @Inject
  public ProtocolHandler weaveProtocolHandler(Injector injector) {
    return injector.getInstance(DataWeaveProtocolHandler.class);
  }

  /**
   * Registers the language-server component under the shorter key. The handler is fetched from the
   * injector on each provision, so whether callers share one DataWeaveLSPComponent depends on that
   * class's own scope.
   */
  @ProvidesIntoMap
  @StringMapKey("mule.dx.dataweave")
  @Inject
  public ProtocolHandler getLsp(Injector injector) {
    return injector.getInstance(DataWeaveLSPComponent.class);
  }

  @Override
  protected void configure() {
    // Anything injected as one of these interfaces receives the named default implementation. For
    // example, DefaultWeaveLanguageServerBuilder.build() looks up ProjectKindFactory from the
    // injector and gets DefaultProjectKindFactory.
    binder().bind(ProjectKindFactory.class).to(DefaultProjectKindFactory.class);
    // This untargetted binding declares the concrete class, so Guice checks its dependencies when
    // the injector is built rather than on first use.
    binder().bind(ExtensionsManager.class);

    // The bound builder is annotated @Singleton, so every component that injects
    // WeaveLanguageServerBuilder shares the same mutable settings.
    binder().bind(WeaveLanguageServerBuilder.class).to(DefaultWeaveLanguageServerBuilder.class);
    binder().bind(WeaveRunPreviewCommandFactory.class).to(DefaultWeaveRunPreviewCommandFactory.class);
    binder().bind(WeaveCreateInputSampleCommandFactory.class).to(DefaultWeaveCreateInputSampleCommandFactory.class);
    binder().bind(MavenManager.class).to(DefaultMavenManager.class);
    binder().bind(WeaveServiceManager.class).to(DefaultWeaveServiceManager.class);
    binder().bind(DWTypeTransformer.class).to(DefaultDWTypeTransformer.class);
    binder().bind(DataWeaveProtocolService.class).to(DefaultDataWeaveProtocolService.class);

    // Collects the project initializers into one injectable Set<ProjectInitializer>. Guice
    // iterates the set in the order the bindings are added here: Maven first, then Bat, then SFDX.
    Multibinder<ProjectInitializer> projectInitializerMultibinder = Multibinder.newSetBinder(binder(),
                                                                                             ProjectInitializer.class);
    projectInitializerMultibinder.addBinding().to(MavenProjectInitializer.class);
    projectInitializerMultibinder.addBinding().to(BatProjectInitializer.class);
    projectInitializerMultibinder.addBinding().to(SFDXProjectInitializer.class);

    Multibinder<WorkspaceLifecycle> workspaceLifecycleMultibinder = Multibinder.newSetBinder(binder(),
                                                                                              WorkspaceLifecycle.class);
    // DefaultMavenManager is both the MavenManager implementation and a member of the
    // WorkspaceLifecycle set. The two bindings share one object only if DefaultMavenManager is
    // scoped as a singleton; otherwise the lifecycle member and the MavenManager are separate
    // instances.
    workspaceLifecycleMultibinder.addBinding().to(DefaultMavenManager.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createBasedMetadataProviderService(Injector injector) {
    return injector.getInstance(SampleBasedMetadataProviderServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createIndexService(Injector injector) {
    return injector.getInstance(DefaultIndexServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createWeaveSampleDataResourcesService(Injector injector) {
    return injector.getInstance(SampleDataResourcesBasedOnWeaveScenariosServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createAstNodeService(Injector injector) {
    return injector.getInstance(DefaultAstNodeServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createProjectVirtualFileSystemService(Injector injector) {
    return injector.getInstance(DefaultProjectVirtualFileSystemServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createEventBroadcastService(Injector injector) {
    return injector.getInstance(EventBroadcastServiceFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDependencyManagerComponent(Injector injector) {
    // The Maven factories are separate set elements. Reflection does not guarantee method order,
    // so consumers should not rely on the order of elements contributed by provider methods.
    return injector.getInstance(MultiModuleMavenDependencyModelManagerFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createProjectStructure(Injector injector) {
    return injector.getInstance(MavenProjectStructureProviderFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createMavenBuild(Injector injector) {
    return injector.getInstance(MavenBuildManagerFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createMavenFeatureDescriptor(Injector injector) {
    return injector.getInstance(MavenFeatureDescriptorComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createMavenDependency(Injector injector) {
    return injector.getInstance(MavenDependencyComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createMavenSampleDataComponent(Injector injector) {
    return injector.getInstance(MavenSampleDataComponentFactory.class);
  }

  /**
   * The Default* factories sit in the same set as the Maven, Bat and SFDX ones. This module gives
   * none of them precedence, so choosing among factories of the same kind is left to whoever
   * consumes the set.
   */
  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultSampleDataComponent(Injector injector){
    return injector.getInstance(DefaultSampleDataComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultDependency(Injector injector) {
    return injector.getInstance(DefaultDependencyComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultBuild(Injector injector) {
    return injector.getInstance(DefaultBuilderComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultProjectStructure(Injector injector) {
    return injector.getInstance(DefaultProjectStructureComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultWeaveTextDocumentLocator(Injector injector) {
    return injector.getInstance(DefaultWeaveTextDocumentLocatorComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDefaultMetadataProvider(Injector injector) {
    return injector.getInstance(DefaultMetadataProviderComponentFactory.class);
  }

  /**
   * Bat registers structure, dependencies, feature descriptor and metadata provider factories.
   * Unlike Maven and the defaults, no build or sample-data factory is registered for Bat here.
   */
  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createBATProjectStructure(Injector injector) {
    return injector.getInstance(BatProjectStructureComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createBATDependency(Injector injector) {
    return injector.getInstance(BatDependenciesComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createBatFeatureDescriptorComponent(Injector injector) {
    return injector.getInstance(BatFeatureDescriptorComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createBATMetadataProvider(Injector injector) {
    return injector.getInstance(BatMetadataProviderComponentFactory.class);
  }

  /**
   * SFDX contributes dependencies, structure and a feature descriptor only, with no metadata
   * provider of its own in this module.
   */
  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createSFDXDependency(Injector injector) {
    return injector.getInstance(SFDXDependenciesComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createSFDXProjectStructure(Injector injector) {
    return injector.getInstance(SFDXProjectStructureComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createSFDXFeatureDescriptor(Injector injector){
    return injector.getInstance(SFDXFeatureDescriptorComponentFactory.class);
  }

  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createMappingService(Injector injector) {
    return injector.getInstance(DefaultMappingServiceFactory.class);
  }

  @Provides
  @Singleton
  @Named("dwbus")
  public IEventBus createDwEventBus() {
    return new EventBus("DataWeave");
  }

}
