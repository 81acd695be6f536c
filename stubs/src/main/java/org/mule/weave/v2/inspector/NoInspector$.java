// Stand-in for the script tooling library: the inspector that inspects nothing.
package org.mule.weave.v2.inspector;

public final class NoInspector$ {

  public static final NoInspector$ MODULE$ = new NoInspector$();

  private NoInspector$() {
  }
}
