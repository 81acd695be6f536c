// Stand-in for the platform API: builder of a Maven dependency tree (its implementations declare
// their own building methods).
package org.mule.dx.platform.api.maven;

public interface MavenDependencyModelBuilder {
}
