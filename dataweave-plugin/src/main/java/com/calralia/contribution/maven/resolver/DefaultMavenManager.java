/*
 * Lazily builds one shared MavenResolverModelLoader from a MavenConfiguration and hands it out as
 * both the dependency resolver and the model loader. Both getters and start() create the loader
 * only when none exists, all under the same reentrant write lock, so concurrent first calls
 * produce a single loader. stop() closes the loader and clears it; the next getter or start() then
 * builds a fresh one from a newly built configuration. createMavenResolverModelLoader turns each
 * configuration setting into mima ContextOverrides and creates the resolver context from them.
 */
package com.calralia.contribution.maven.resolver;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import eu.maveniverse.maven.mima.context.ContextOverrides;
import eu.maveniverse.maven.mima.context.Runtimes;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.eclipse.aether.util.repository.AuthenticationBuilder;
import org.mule.dx.platform.api.Context;
import org.mule.dx.platform.api.component.WorkspaceLifecycle;
import org.mule.maven.client.api.model.MavenConfiguration;

@Singleton
public class DefaultMavenManager implements MavenManager, WorkspaceLifecycle {

  /**
   * Built again on every start(), so a stop() and start() cycle uses whatever the builder holds at
   * that time.
   */
  private MavenConfiguration.MavenConfigurationBuilder mavenConfigurationBuilder;

  /**
   * The one instance returned by both getters; null means not yet started or stopped. It is read
   * and written only while the write lock is held.
   */
  private MavenResolverModelLoader mavenResolverModelLoader;

  /**
   * Only the write lock is ever taken, so every access to the loader is fully exclusive.
   */
  private final ReadWriteLock lock = new ReentrantReadWriteLock();


  @Inject
  public DefaultMavenManager(MavenConfiguration.MavenConfigurationBuilder mavenConfigurationBuilder) {
    this.mavenConfigurationBuilder = mavenConfigurationBuilder;
  }

  @Override
  public MavenDependencyResolver getDependencyResolver() {
    // the write lock is taken because start() may be called, which needs the (reentrant) write lock
    try {
      lock.writeLock().lock();
      if (mavenResolverModelLoader == null) {
        start();
      }
      return mavenResolverModelLoader;
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Starts lazily, the same way as getDependencyResolver, and returns the same object, so callers
   * holding either view share one context.
   */
  @Override
  public MavenModelLoader getMavenModelLoader() {
    try {
      lock.writeLock().lock();
      if (mavenResolverModelLoader == null) {
        start();
      }
      return mavenResolverModelLoader;
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Maps the configuration onto ContextOverrides and creates a mima context from them; it is
   * called only from start() while the write lock is held.
   */
  private MavenResolverModelLoader createMavenResolverModelLoader(MavenConfiguration mavenConfiguration) {
    // User properties are copied into a new mutable map, and an empty map is passed when none are
    // configured.
    final ContextOverrides.Builder builder = ContextOverrides.create()
        .offline(mavenConfiguration.getOfflineMode())
        .ignoreArtifactDescriptorRepositories(mavenConfiguration.getIgnoreArtifactDescriptorRepositories())
        .userProperties(mavenConfiguration.getUserProperties().map(properties -> Maps.newHashMap(Maps.fromProperties(properties))).orElse(Maps.newHashMap()))
        .withLocalRepositoryOverride(mavenConfiguration.getLocalMavenRepositoryLocation().toPath());

    // A user settings file both overrides the settings path and switches user settings on; the
    // security and global settings files below only override their paths.
    mavenConfiguration.getUserSettingsLocation().ifPresent(file -> {
      builder.withUserSettingsXmlOverride(file.toPath());
      builder.withUserSettings(true);
    });
    mavenConfiguration.getSettingsSecurityLocation().ifPresent(file -> {
      builder.withUserSettingsSecurityXmlOverride(file.toPath());
    });
    mavenConfiguration.getGlobalSettingsLocation().ifPresent(file -> {
      builder.withGlobalSettingsXmlOverride(file.toPath());
    });

    // The policy name is upper-cased before the enum lookup, so "warn" becomes WARN; a name that
    // matches no constant throws IllegalArgumentException out of start().
    if (mavenConfiguration.getGlobalChecksumPolicy() != null) {
      builder.checksumPolicy(ContextOverrides.ChecksumPolicy.valueOf(mavenConfiguration.getGlobalChecksumPolicy().toUpperCase()));
    }
    // If both force flags are set, the NEVER branch runs last and wins.
    if (mavenConfiguration.getForcePolicyUpdateAlways()) {
      builder.snapshotUpdatePolicy(ContextOverrides.SnapshotUpdatePolicy.ALWAYS);
    }
    if (mavenConfiguration.getForcePolicyUpdateNever()) {
      builder.snapshotUpdatePolicy(ContextOverrides.SnapshotUpdatePolicy.NEVER);
    }
    mavenConfiguration.getActiveProfiles().ifPresent(profiles -> {
      builder.withActiveProfileIds(profiles);
    });
    mavenConfiguration.getInactiveProfiles().ifPresent(profiles -> {
      builder.withInactiveProfileIds(profiles);
    });
    // Asks for the repositories set below to be prepended to those the context supplies itself.
    builder.addRepositoriesOp(ContextOverrides.AddRepositoriesOp.PREPEND);

    List<org.eclipse.aether.repository.RemoteRepository> remoteRepositories =
        mavenConfiguration.getMavenRemoteRepositories().stream()
            .map(repositoryDescriptor -> {
              // Each descriptor becomes an Aether repository with the "default" layout and its URL
              // in external form; credentials are attached only when the descriptor has them.
              final org.eclipse.aether.repository.RemoteRepository.Builder repositoryBuilder =
                  new org.eclipse.aether.repository.RemoteRepository.Builder(repositoryDescriptor.getId(), "default",
                                                                             repositoryDescriptor.getUrl().toExternalForm());
              repositoryDescriptor.getAuthentication().ifPresent(authentication -> {
                repositoryBuilder.setAuthentication(new AuthenticationBuilder()
                    .addUsername(authentication.getUsername())
                    .addPassword(authentication.getPassword())
                    .build());
              });

              return repositoryBuilder.build();
            })
            .collect(Collectors.toList());
    builder.repositories(remoteRepositories);

    // The context class loader is switched to the one that loaded MavenResolverModelLoader while
    // the overrides are built and the runtime creates the context. It is restored in finally, even
    // when creation fails.
    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
    try {
      Thread.currentThread().setContextClassLoader(MavenResolverModelLoader.class.getClassLoader());
      final ContextOverrides contextOverrides = builder.build();
      return new MavenResolverModelLoader(Runtimes.INSTANCE.getRuntime().create(contextOverrides));
    } finally {
      Thread.currentThread().setContextClassLoader(currentClassLoader);
    }
  }

  /**
   * Nothing happens at initialization; the loader is created later by start() or by the getters.
   */
  @Override
  public void initialize(Context context) {

  }

  /**
   * Keeps an existing loader, which callers may already hold, so none is left unclosed; the
   * reentrant write lock lets the getters call this while holding it.
   */
  @Override
  public void start() {
    lock.writeLock().lock();
    try {
      if (mavenResolverModelLoader == null) {
        mavenResolverModelLoader = createMavenResolverModelLoader(mavenConfigurationBuilder.build());
      }
    } finally {
      lock.writeLock().unlock();
    }
  }

  /**
   * Close failures are swallowed and the field is cleared in finally, so a later getter always
   * builds a new loader even if close threw.
   */
  @Override
  public void stop() {
    try {
      lock.writeLock().lock();
      if (mavenResolverModelLoader != null) {
        mavenResolverModelLoader.close();
      }
    } catch (Exception e) {
      // errors while closing are ignored
    } finally {
      mavenResolverModelLoader = null;
      lock.writeLock().unlock();
    }
  }
}
