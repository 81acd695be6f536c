/*
 * Resolves the transitive dependencies of a single project model through the context's own
 * repository system and session. It builds one collect request from the model's dependencies and
 * dependency management, chooses the repositories, and applies the excluded scopes as a filter.
 */
package com.calralia.contribution.maven.resolver.strategy;

import com.calralia.contribution.maven.resolver.utils.MavenModelConverter;

import eu.maveniverse.maven.mima.context.Context;

import java.util.List;

import org.apache.maven.model.Model;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.impl.RemoteRepositoryManager;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;
import org.eclipse.aether.util.filter.ScopeDependencyFilter;

public class ProjectResolverStrategy implements ResolverStrategy {

  private final Model effectiveModel;

  private final Context context;

  private final String[] scopesToExclude;


  public ProjectResolverStrategy(Model effectiveModel, Context context, String[] scopesToExclude) {
    this.effectiveModel = effectiveModel;
    this.context = context;
    this.scopesToExclude = scopesToExclude;
  }

  @Override
  public DependencyResult resolve() throws DependencyResolutionException {
    final CollectRequest collectRequest = new CollectRequest();

    // Dependencies are converted with the session's artifact type registry, which maps a
    // dependency type to its artifact's extension and classifier.
    collectRequest.setDependencies(MavenModelConverter.asDependencies(effectiveModel.getDependencies(), context.repositorySystemSession().getArtifactTypeRegistry()));
    // Dependency management is optional in a model, so managed dependencies are set only when it
    // exists.
    if (effectiveModel.getDependencyManagement() != null) {
      collectRequest.setManagedDependencies(MavenModelConverter.asDependencies(effectiveModel.getDependencyManagement().getDependencies(), context.repositorySystemSession().getArtifactTypeRegistry()));
    }

    // Ignoring descriptor repositories limits resolution to the configured ones. Otherwise the
    // model's repositories are merged in through the RemoteRepositoryManager, and an
    // IllegalStateException is thrown if that manager cannot be looked up.
    if (context.contextOverrides().isIgnoreArtifactDescriptorRepositories()) {
      collectRequest.setRepositories(context.remoteRepositories());
    } else {
      final List<RemoteRepository> newRemoteRepositories =
          context.lookup().lookup(RemoteRepositoryManager.class)
              .orElseThrow(() -> new IllegalStateException("RemoteRepositoryManager not available"))
              .aggregateRepositories(context.repositorySystemSession(), context.remoteRepositories(),
                                     MavenModelConverter.asRemoteRepositories(effectiveModel.getRepositories()), true);

      collectRequest.setRepositories(newRemoteRepositories);
    }

    final DependencyRequest dependencyRequest = new DependencyRequest();
    dependencyRequest.setCollectRequest(collectRequest);
    // Nodes with an excluded scope, such as test, are left out of the result.
    dependencyRequest.setFilter(new ScopeDependencyFilter(scopesToExclude));

    // Unlike the multi-module strategy, this uses the context's session unchanged, so no workspace
    // reader serves local modules.
    return context.repositorySystem().resolveDependencies(context.repositorySystemSession(), dependencyRequest);
  }
}
