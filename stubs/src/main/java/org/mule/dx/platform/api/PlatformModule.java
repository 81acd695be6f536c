// Stand-in for the platform API: the platform's Guice bindings that plug-in code injects.
package org.mule.dx.platform.api;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.component.WorkspaceLifecycle;
import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.project.ProjectBuilder;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.mule.dx.platform.api.task.JobsManager;
import org.mule.dx.platform.api.utils.eventbus.EventBus;
import org.mule.dx.platform.api.utils.eventbus.IEventBus;
import org.mule.maven.client.api.model.MavenConfiguration;

public class PlatformModule extends AbstractModule {

  public PlatformModule() {
  }

  @Override
  protected void configure() {
    bind(WorkspaceManager.class).in(Singleton.class);
    bind(ProjectDescriptorBuilder.class);
    bind(ProjectBuilder.class);
    bind(JobsManager.class).in(Singleton.class);
    bind(Maven.class).in(Singleton.class);
    // Declared empty so the injections succeed when no plug-in contributes to them.
    Multibinder.newSetBinder(binder(), new TypeLiteral<ComponentFactory<?>>() {});
    MapBinder.newMapBinder(binder(), String.class, ProtocolHandler.class);
    Multibinder.newSetBinder(binder(), WorkspaceLifecycle.class);
  }

  @Provides
  MavenConfiguration.MavenConfigurationBuilder mavenConfigurationBuilder() {
    return new MavenConfiguration.MavenConfigurationBuilder();
  }

  @Provides
  @Singleton
  @Core
  IEventBus coreEventBus() {
    return new EventBus("core");
  }
}
