/*
 * Unchecked exception that wraps failures from reading models or resolving dependencies, so
 * callers need not declare it.
 */
package com.calralia.contribution.maven.resolver;

public class MavenResolverException extends RuntimeException {

  public MavenResolverException(String message) {
    super(message);
  }

  public MavenResolverException(Throwable t) {
    super(t);
  }

  public MavenResolverException(String message, Throwable t) {
    super(message, t);
  }
}
