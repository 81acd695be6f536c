package com.calralia.contribution.maven.resolver;

/**
 * Hands out the shared dependency resolver and pom model loader.
 */
public interface MavenManager {

  MavenDependencyResolver getDependencyResolver();

  MavenModelLoader getMavenModelLoader();
}
