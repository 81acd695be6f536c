/*
 * Resolves one project's dependencies into a DependencyResult; each implementation decides how the
 * request and the session are set up.
 */
package com.calralia.contribution.maven.resolver.strategy;

import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;

public interface ResolverStrategy {

  DependencyResult resolve() throws DependencyResolutionException;
}
