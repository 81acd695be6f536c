/*
 * Resolves a project model into its dependency graph, transitive dependencies included, leaving
 * out any excluded scopes.
 */
package com.calralia.contribution.maven.resolver;

import org.apache.maven.model.Model;
import org.eclipse.aether.graph.DependencyNode;

public interface MavenDependencyResolver {

  DependencyNode getDependencyNodeWithTransitive(Model model, String... scopesToExclude) throws MavenResolverException;
}
