/*
 * Turns a language-server project context into a ProjectKind backed by a platform Project.
 * createKind first looks for a workspace project whose location URI equals the URI of the
 * context's home directory. If there is none, it builds a descriptor, either through the first
 * ProjectInitializer that supports the metadata or from defaults based on the directory. It then
 * builds the project and registers it with the WorkspaceManager. The resulting ProjectKindAdapter
 * is cached per Project, so repeated calls for the same project return the same adapter.
 */
package com.calralia.contribution.project;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.dx.platform.api.project.ProjectBuilder;
import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.weave.extension.api.project.Nature;
import org.mule.weave.extension.api.project.ProjectInitializer;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.ProjectKindFactory;

@Singleton
public class DefaultProjectKindFactory implements ProjectKindFactory {

  /**
   * This is an optional multibinding: when nothing binds initializers, the field keeps the empty
   * set, so every new project uses the default descriptor below.
   */
  @Inject(optional = true)
  private Set<ProjectInitializer> projectInitializer = Collections.emptySet();

  @Inject
  private WorkspaceManager workspaceManager;

  @Inject
  private Provider<ProjectDescriptorBuilder> projectDescriptorBuilderProvider;

  @Inject
  private ProjectBuilder projectBuilder;

  @Inject
  private ExtensionsManager extensionsManager;

  /**
   * computeIfAbsent on a ConcurrentHashMap runs atomically, so each project key gets at most one
   * adapter, and entries are never removed here.
   */
  private Map<Project, ProjectKind> projectKindMap = new ConcurrentHashMap<>();

  @Inject
  private Injector injector;

  @Override
  public ProjectKind createKind(ProjectKindContext context) {
    final ProjectMetadata projectMetadata = context.projectMetadata();
    final URI projectLocation = projectMetadata.home().toURI();
    // Reuse a workspace project at the same location, otherwise build and register a new one
    final Optional<Project>
        maybeProject =
        workspaceManager.getProjects().stream()
            .filter(project -> project.getLocation().equals(projectLocation)).findAny();
    final Project project;
    if (maybeProject.isPresent()) {
      project = maybeProject.get();
    } else {
      // Each new project gets a fresh builder, so one project's settings do not carry into the
      // next.
      final ProjectDescriptorBuilder projectDescriptorBuilder = projectDescriptorBuilderProvider.get();
      projectDescriptorBuilder.nature(Nature.DW_NATURE_PROJECT);
      // When several initializers support the same metadata, the set's iteration order decides
      // which one is used.
      final Optional<ProjectInitializer>
          maybeInitializer =
          projectInitializer.stream().filter(pi -> pi.supports(projectMetadata)).findFirst();
      final ProjectDescriptor projectDescriptor;
      if (maybeInitializer.isPresent()) {
        projectDescriptor = maybeInitializer.get().initialize(projectMetadata, projectDescriptorBuilder);
      } else {
        // The default descriptor uses the directory name as the project name, the home URI as the
        // source, and fixed 1.0 version values.
        projectDescriptorBuilder.name(context.projectMetadata().home().getName());
        projectDescriptorBuilder.source(projectLocation);
        projectDescriptorBuilder.version("1.0");
        projectDescriptorBuilder.modelVersion("1.0");
        projectDescriptor = projectDescriptorBuilder.build();
      }
      project = projectBuilder.id(context.projectMetadata().home().getName())
          .location(projectLocation)
          .descriptor(projectDescriptor)
          .build();
      workspaceManager.addProject(project);
    }
    // The WeaveServiceManager is fetched from the injector only when a new adapter has to be
    // created.
    return projectKindMap.computeIfAbsent(project, p ->
          new ProjectKindAdapter(p, extensionsManager, context, injector.getInstance(WeaveServiceManager.class)));
  }
}
