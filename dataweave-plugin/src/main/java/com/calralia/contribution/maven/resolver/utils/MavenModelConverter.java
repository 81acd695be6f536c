/*
 * Converts pom-level Maven data into resolver types: a project model or its declared dependencies
 * into resolver Dependency objects, and declared repositories into RemoteRepository instances.
 * Every method is static and keeps no state; the registry passed in decides, through artifactType,
 * how each type name becomes an extension and default classifier.
 */
package com.calralia.contribution.maven.resolver.utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.maven.model.Model;
import org.apache.maven.model.Repository;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.ArtifactType;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.artifact.DefaultArtifactType;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.Exclusion;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.repository.RepositoryPolicy;
import org.eclipse.aether.util.artifact.JavaScopes;

/**
 * Maps Maven model objects (as read from a pom) to the resolver's dependencies and repositories.
 * Types are looked up in the session's type registry, so e.g. "test-jar" becomes a jar with the
 * "tests" classifier; an unknown type is used as the extension.
 */
public final class MavenModelConverter {

  private MavenModelConverter() {
  }

  /**
   * The model's own artifact, typed by its packaging, in compile scope.
   */
  public static Dependency asDependency(Model model, ArtifactTypeRegistry registry) {
    // Classifier and extension are null, so DefaultArtifact takes both from the artifact type; for
    // example, packaging "jar" gives extension jar and no classifier.
    final DefaultArtifact artifact = new DefaultArtifact(model.getGroupId(), model.getArtifactId(), null, null, model.getVersion(), null,
                                                         artifactType(model.getPackaging(), registry));
    return new Dependency(artifact, JavaScopes.COMPILE);
  }

  /**
   * One resolver dependency per pom dependency, in the declared order; an empty list gives an
   * empty list.
   */
  public static List<Dependency> asDependencies(List<org.apache.maven.model.Dependency> dependencies, ArtifactTypeRegistry registry) {
    return dependencies.stream().map(dependency -> asDependency(dependency, registry)).collect(Collectors.toList());
  }

  /**
   * Keeps the scope as declared (none for an unset scope); the optional flag is left unset when the
   * pom does not give it.
   */
  private static Dependency asDependency(org.apache.maven.model.Dependency dependency, ArtifactTypeRegistry registry) {
    // A non-empty systemPath is carried as the artifact's local path property; otherwise the map
    // stays null and only the type's own properties apply.
    final String systemPath = dependency.getSystemPath();
    final Map<String, String> properties = systemPath != null && !systemPath.isEmpty()
        ? Collections.singletonMap(ArtifactProperties.LOCAL_PATH, systemPath)
        : null;
    // Extension is null, so it comes from the type, while a declared classifier takes precedence
    // over the type's. For example, type "test-jar" with no classifier gives extension jar and
    // classifier tests.
    final DefaultArtifact artifact = new DefaultArtifact(dependency.getGroupId(), dependency.getArtifactId(), dependency.getClassifier(), null,
                                                         dependency.getVersion(), properties, artifactType(dependency.getType(), registry));
    // Pom exclusions name only group and artifact, so classifier and extension are wildcards,
    // excluding every variant of that artifact.
    final List<Exclusion> exclusions = dependency.getExclusions().stream()
        .map(exclusion -> new Exclusion(exclusion.getGroupId(), exclusion.getArtifactId(), "*", "*"))
        .collect(Collectors.toList());
    // getOptional is the raw declared value; calling isOptional alone would turn an absent flag
    // into false.
    final Boolean optional = dependency.getOptional() != null ? dependency.isOptional() : null;
    return new Dependency(artifact, dependency.getScope(), optional, exclusions);
  }

  public static List<RemoteRepository> asRemoteRepositories(List<Repository> repositories) {
    // Keeps the declared order of the repositories.
    return repositories.stream().map(MavenModelConverter::asRemoteRepository).collect(Collectors.toList());
  }

  private static RemoteRepository asRemoteRepository(Repository repository) {
    final RemoteRepository.Builder builder = new RemoteRepository.Builder(repository.getId(), repository.getLayout(), repository.getUrl());
    // Release and snapshot policies are replaced only when the pom declares them; otherwise the
    // builder keeps its own defaults.
    if (repository.getReleases() != null) {
      builder.setReleasePolicy(asPolicy(repository.getReleases()));
    }
    if (repository.getSnapshots() != null) {
      builder.setSnapshotPolicy(asPolicy(repository.getSnapshots()));
    }
    return builder.build();
  }

  private static RepositoryPolicy asPolicy(org.apache.maven.model.RepositoryPolicy policy) {
    // Copies the enabled flag, update policy and checksum policy unchanged.
    return new RepositoryPolicy(policy.isEnabled(), policy.getUpdatePolicy(), policy.getChecksumPolicy());
  }

  private static ArtifactType artifactType(String type, ArtifactTypeRegistry registry) {
    // A null or empty type falls back to "jar".
    final String id = type == null || type.isEmpty() ? "jar" : type;
    final ArtifactType artifactType = registry.get(id);
    // An unregistered type becomes a plain type whose extension is the id itself; for example,
    // "zip" gives extension zip and no classifier.
    return artifactType != null ? artifactType : new DefaultArtifactType(id);
  }
}
