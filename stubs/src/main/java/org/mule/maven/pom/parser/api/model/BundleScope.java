// Stand-in for the POM-parser model: the Maven dependency scopes.
package org.mule.maven.pom.parser.api.model;

public enum BundleScope {
  COMPILE, PROVIDED, RUNTIME, TEST, SYSTEM, IMPORT
}
