// Stand-in for the platform API: edits a dependency model (no stand-in manager offers one).
package org.mule.dx.platform.api.dependency;

public interface DependencyModelMutator<M extends DependencyModel> {
}
