/*
 * Resolves the dependencies of a multi-module build and merges them into one flat result. The
 * module tree is built first. Each module is then resolved on its own, in one shared session whose
 * workspace reader serves reactor modules from their pom files and output directories. The
 * per-module graphs are joined under a node for the root model, walked in pre-order, stripped of
 * the reactor modules themselves and de-duplicated by artifact id.
 */
package com.calralia.contribution.maven.resolver.strategy;

import com.calralia.contribution.maven.resolver.utils.MavenModelConverter;
import com.calralia.contribution.maven.utils.FilterUtils;

import eu.maveniverse.maven.mima.context.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.model.Model;
import org.eclipse.aether.DefaultRepositoryCache;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.impl.RemoteRepositoryManager;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.repository.WorkspaceRepository;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;
import org.eclipse.aether.util.artifact.ArtifactIdUtils;
import org.eclipse.aether.util.filter.ScopeDependencyFilter;
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator;

public class MultiModuleProjectResolverStrategy implements ResolverStrategy {

  private final Model rootProjectModel;

  private final Context context;

  private final String[] scopesToExclude;

  /**
   * Reads the submodule pom files while the module tree is built.
   */
  private final BuildModelFactory.ModelLoader modelLoader;

  public MultiModuleProjectResolverStrategy(Model rootProjectModel, Context context, String[] scopesToExclude, BuildModelFactory.ModelLoader modelLoader) {
    this.rootProjectModel = rootProjectModel;
    this.context = context;
    this.scopesToExclude = scopesToExclude;
    this.modelLoader = modelLoader;
  }

  @Override
  public DependencyResult resolve() throws DependencyResolutionException {
    BuildModel buildModel = BuildModelFactory.createBuildModel(rootProjectModel, modelLoader);
    // The workspace reader lets modules depend on each other from the reactor instead of fetching
    // them from repositories; a fresh cache makes each resolution read the modules' current poms.
    DefaultRepositorySystemSession repositorySystemSession = new DefaultRepositorySystemSession(context.repositorySystemSession())
        .setWorkspaceReader(new MultiModuleWorkspaceReader(buildModel)).setCache(new DefaultRepositoryCache());

    // Results follow the getAllModels order, with the root first.
    List<DependencyResult> dependencyResults = new ArrayList<>();

    for (final BuildModel module : buildModel.getAllModels()) {
      dependencyResults.add(resolve(repositorySystemSession, module.getModel(), scopesToExclude));
    }

    // getAllModels always contains the root, so the list is never empty and the merged result
    // reuses the root module's request.
    DependencyResult flattenedResult = new DependencyResult(dependencyResults.stream().findFirst().orElseThrow(() -> new IllegalStateException("There is no dependency result, this is probable a bug")).getRequest());
    DefaultDependencyNode rootNode = new DefaultDependencyNode(MavenModelConverter.asDependency(buildModel.getModel(), context.repositorySystemSession().getArtifactTypeRegistry()));
    // At first only the direct dependencies of every module become children of the synthetic root.
    rootNode.setChildren(dependencyResults.stream()
                             .flatMap(d -> d.getRoot().getChildren().stream())
                             .collect(Collectors.toList()));

    // The pre-order walk lists the synthetic root and every node below it, transitive ones
    // included.
    final PreorderNodeListGenerator nlg = new PreorderNodeListGenerator();

    rootNode.accept(nlg);

    final List<String> reactorArtifactIds =
        buildModel.getAllModels()
            .stream()
            .map(m -> m.getModel())
            .map(m -> m.getGroupId() + ":" + m.getArtifactId() + ":" + m.getVersion())
            .collect(Collectors.toList());

    // Reactor modules and the root itself are dropped by group:artifact:version, then only the
    // first node per artifact id is kept. For example, if module a depends on sibling b and on x,
    // and b also depends on x, then b and the root are removed and x is kept once. Each kept node
    // still carries its own children.
    rootNode.setChildren(nlg.getNodes().stream()
                             .filter(d -> !reactorArtifactIds
                                 .contains(d.getArtifact().getGroupId() + ":" + d.getArtifact().getArtifactId() + ":" + d.getArtifact().getVersion()))
                             .filter(FilterUtils.distinctByKey(dependencyNode -> ArtifactIdUtils.toId(dependencyNode.getArtifact())))
                             .collect(Collectors.toList()));

    flattenedResult.setRoot(rootNode);

    return flattenedResult;
  }

  /**
   * Resolves one module's direct and managed dependencies with the given session, so the workspace
   * reader applies; the type registry still comes from the context's own session.
   */
  public DependencyResult resolve(RepositorySystemSession repositorySystemSession, Model model, String... scopesToExclude) throws DependencyResolutionException {
    final CollectRequest collectRequest = new CollectRequest();

    collectRequest.setDependencies(MavenModelConverter.asDependencies(model.getDependencies(), context.repositorySystemSession().getArtifactTypeRegistry()));
    if (model.getDependencyManagement() != null) {
      collectRequest.setManagedDependencies(MavenModelConverter.asDependencies(model.getDependencyManagement().getDependencies(), context.repositorySystemSession().getArtifactTypeRegistry()));
    }

    // When descriptor repositories are ignored, only the context's repositories are used;
    // otherwise the module's own repositories are merged with them by the RemoteRepositoryManager.
    if (context.contextOverrides().isIgnoreArtifactDescriptorRepositories()) {
      collectRequest.setRepositories(context.remoteRepositories());
    } else {
      final List<RemoteRepository> newRemoteRepositories =
          context.lookup().lookup(RemoteRepositoryManager.class)
              .orElseThrow(() -> new IllegalStateException("RemoteRepositoryManager not available"))
              .aggregateRepositories(context.repositorySystemSession(), context.remoteRepositories(),
                                     MavenModelConverter.asRemoteRepositories(model.getRepositories()), true);

      collectRequest.setRepositories(newRemoteRepositories);
    }

    final DependencyRequest dependencyRequest = new DependencyRequest();
    dependencyRequest.setCollectRequest(collectRequest);
    // ScopeDependencyFilter drops nodes whose scope is in the excluded list; with no scopes given,
    // nothing is dropped.
    dependencyRequest.setFilter(new ScopeDependencyFilter(scopesToExclude));

    return context.repositorySystem().resolveDependencies(repositorySystemSession, dependencyRequest);
  }

  /**
   * Lets resolution find reactor modules in the tree before looking in repositories; a null from
   * findArtifact means the artifact is not in the reactor.
   */
  private class MultiModuleWorkspaceReader implements WorkspaceReader {

    private BuildModel buildModel;

    private WorkspaceRepository repository = new WorkspaceRepository();

    public MultiModuleWorkspaceReader(BuildModel buildModel) {
      this.buildModel = buildModel;
    }

    @Override
    public WorkspaceRepository getRepository() {
      return repository;
    }

    @Override
    public File findArtifact(Artifact artifact) {
      return buildModel.findArtifact(artifact);
    }

    @Override
    public List<String> findVersions(Artifact artifact) {
      return buildModel.findVersions(artifact);
    }
  }
}
