// Stand-in for the DataWeave language-server library: the module artifacts a project resolves, versioned by its
// settings.
package org.mule.weave.lsp.project;

public class WeaveArtifacts {

  public static MavenArtifactIdResolver[] NATIVE_MODULES() {
    return new MavenArtifactIdResolver[] {p -> "org.mule.weave:native-modules:" + p.settings().wlangVersion().value()};
  }

  public static MavenArtifactIdResolver[] BAT_MODULES() {
    return new MavenArtifactIdResolver[] {p -> "org.mule.weave:bat-modules:" + p.settings().batVersion().value()};
  }
}
