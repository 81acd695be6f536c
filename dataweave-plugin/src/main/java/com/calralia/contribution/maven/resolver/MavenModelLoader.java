package com.calralia.contribution.maven.resolver;

import java.io.File;

import org.apache.maven.model.Model;

/**
 * Reads a pom file into its effective Maven model.
 */
public interface MavenModelLoader {

  Model effectiveModel(File pomFile) throws MavenResolverException;
}
