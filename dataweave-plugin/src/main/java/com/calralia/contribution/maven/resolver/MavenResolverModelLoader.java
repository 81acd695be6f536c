/*
 * Wraps one mima context and uses it both to read effective pom models and to resolve a model's
 * full transitive dependency graph. Resolution picks a strategy from the model's packaging. The
 * multi-module strategy reads submodule poms back through effectiveModel, so the whole resolution
 * runs on the same context. close() closes that context.
 */
package com.calralia.contribution.maven.resolver;

import com.calralia.contribution.maven.resolver.strategy.MultiModuleProjectResolverStrategy;
import com.calralia.contribution.maven.resolver.strategy.ProjectResolverStrategy;
import com.calralia.contribution.maven.resolver.strategy.ResolverStrategy;

import eu.maveniverse.maven.mima.context.Context;
import eu.maveniverse.maven.mima.extensions.mmr.MavenModelReader;
import eu.maveniverse.maven.mima.extensions.mmr.ModelRequest;
import eu.maveniverse.maven.mima.extensions.mmr.ModelResponse;

import java.io.File;
import java.io.IOException;

import org.apache.maven.model.Model;
import org.eclipse.aether.graph.DependencyNode;

public class MavenResolverModelLoader implements MavenDependencyResolver, MavenModelLoader, AutoCloseable {

  private Context context;


  public MavenResolverModelLoader(Context context) {
    this.context = context;
  }

  @Override
  public DependencyNode getDependencyNodeWithTransitive(Model model, String... scopesToExclude) throws MavenResolverException {
    try {
      ResolverStrategy resolverStrategy;
      // Packaging "pom" marks an aggregator whose modules are resolved together; any other
      // packaging resolves the single project.
      if (model.getPackaging().equals("pom")) {
        resolverStrategy = new MultiModuleProjectResolverStrategy(model, context, scopesToExclude, pomFile -> effectiveModel(pomFile));
      } else {
        resolverStrategy = new ProjectResolverStrategy(model, context, scopesToExclude);
      }
      return resolverStrategy.resolve().getRoot();
    } catch (MavenResolverException e) {
      throw e;
    } catch (Exception e) {
      throw new MavenResolverException(e);
    }
  }

  @Override
  public Model effectiveModel(File pomFile) throws MavenResolverException {
    try {
      MavenModelReader mmr = new MavenModelReader(context);
      ModelResponse response = mmr.readModel(ModelRequest.builder().setPomFile(pomFile.toPath()).build());
      Model effectiveModel = response.getEffectiveModel();
      // The pom file is recorded on the model because BuildModel later matches modules by it and
      // returns it for pom artifacts.
      effectiveModel.setPomFile(pomFile);
      return effectiveModel;
    } catch (Exception e) {
      throw new MavenResolverException(e);
    }
  }

  @Override
  public void close() throws IOException {
    this.context.close();
  }
}
