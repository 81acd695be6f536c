// Stand-in for the platform API: the outcome of a Maven run (its exit status).
package org.mule.dx.platform.api.maven;

public final class MavenExecutionResult {

  private final int exitCode;
  private final String failure;

  public MavenExecutionResult(int exitCode, String failure) {
    this.exitCode = exitCode;
    this.failure = failure;
  }

  public int getExitCode() {
    return exitCode;
  }

  @Override
  public String toString() {
    return failure == null ? "exit code " + exitCode : "exit code " + exitCode + " (" + failure + ")";
  }
}
