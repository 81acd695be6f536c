/*
 * Guice module that plugs DataWeave language support into the DX platform. It contributes the
 * DataWeave protocol handler under its map key, adds a component factory for project dependency
 * management to a set, binds MavenManager to DefaultMavenManager and also registers that class as
 * a workspace lifecycle listener, and provides a singleton event bus named dwbus.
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
import com.calralia.contribution.maven.components.DataWeaveProjectDependencyManagerFactory;
import com.calralia.contribution.maven.resolver.DefaultMavenManager;
import com.calralia.contribution.maven.resolver.MavenManager;

import org.mule.dx.platform.api.MuleDXModule;
import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.component.WorkspaceLifecycle;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.dx.platform.api.utils.eventbus.EventBus;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;

public class LSPModule extends MuleDXModule {

  /**
   * Contributed to the ProtocolHandler map under the key mule.dx.dataweave. The injector builds
   * the instance, so DataWeaveLSPComponent gets its own dependencies injected.
   */
  @ProvidesIntoMap
  @StringMapKey("mule.dx.dataweave")
  @Inject
  public ProtocolHandler getLsp(Injector injector) {
    return injector.getInstance(DataWeaveLSPComponent.class);
  }

  @Override
  protected void configure() {
    // Any code asking for MavenManager receives a DefaultMavenManager.
    binder().bind(MavenManager.class).to(DefaultMavenManager.class);


    /*
     * Registers the Maven manager as a workspace lifecycle listener.
     */
    Multibinder<WorkspaceLifecycle> workspaceLifecycleMultibinder =
        Multibinder.newSetBinder(binder(), WorkspaceLifecycle.class);
    workspaceLifecycleMultibinder.addBinding().to(DefaultMavenManager.class);
  }

  /**
   * Added to the ComponentFactory set. The injector builds the factory, so the factory's own
   * injected fields are filled.
   */
  @ProvidesIntoSet
  @Inject
  public ComponentFactory<?> createDependencyManagerComponent(Injector injector) {
    return injector.getInstance(DataWeaveProjectDependencyManagerFactory.class);
  }

  @Provides
  @Singleton
  @Named("dwbus")
  public IEventBus createDwEventBus() {
    return new EventBus("DataWeave");
  }

}
