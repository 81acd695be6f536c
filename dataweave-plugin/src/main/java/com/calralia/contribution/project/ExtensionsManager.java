/*
 * Filters the injected Weave extensions by project. For each extension kind (commands, code
 * actions, validators, annotation processors and indexers), it returns the extensions whose accept
 * method approves the given project. All five lookups share one generic filter, so adding a kind
 * only needs a new optional set and a one-line accessor.
 */
package com.calralia.contribution.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.extension.WeaveExtension;
import org.mule.weave.extension.api.extension.action.WeaveCodeActionProviderExtension;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorExtension;
import org.mule.weave.extension.api.extension.command.WeaveCommandProviderExtension;
import org.mule.weave.extension.api.extension.indexer.IndexerExtension;
import org.mule.weave.extension.api.extension.validation.WeaveValidatorProviderExtension;

@Singleton
public class ExtensionsManager {

  /**
   * Because injection is optional, each set keeps its empty HashSet when no binding exists, and
   * lookups then return empty lists instead of failing.
   */
  @Inject(optional = true)
  private Set<WeaveCommandProviderExtension> commands = new HashSet<>();
  @Inject(optional = true)
  private Set<WeaveCodeActionProviderExtension> actions = new HashSet<>();
  @Inject(optional = true)
  private Set<WeaveValidatorProviderExtension> validators = new HashSet<>();
  @Inject(optional = true)
  private Set<WeaveAnnotationProcessorExtension> annotations = new HashSet<>();
  @Inject(optional = true)
  private Set<IndexerExtension<?, ?>> indexerExtensions = new HashSet<>();

  public List<IndexerExtension<?, ?>> indexersFor(Project project) {
    return getWeaveExtensions(indexerExtensions, project);
  }

  public List<WeaveCommandProviderExtension> commandsFor(Project project) {
    return getWeaveExtensions(commands, project);
  }

  public List<WeaveCodeActionProviderExtension> actionsFor(Project project) {
    return getWeaveExtensions(actions, project);
  }

  public List<WeaveValidatorProviderExtension> validatorsFor(Project project) {
    return getWeaveExtensions(validators, project);
  }

  public List<WeaveAnnotationProcessorExtension> annotationsFor(Project project) {
    return getWeaveExtensions(annotations, project);
  }

  /**
   * Returns an unmodifiable list in the set's iteration order; accept is called on every extension
   * at each lookup, and nothing is cached.
   */
  private <W extends WeaveExtension> List<W> getWeaveExtensions(Set<W> weaveExtensions, Project project) {
    return weaveExtensions.stream()
        .filter(extension -> extension.accept(project))
        .collect(Collectors.toUnmodifiableList());
  }

}
