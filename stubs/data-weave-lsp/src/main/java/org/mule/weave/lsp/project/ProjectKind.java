// Stand-in for the DataWeave language-server library: what the server knows of one project: its services, components
// and extensions.
package org.mule.weave.lsp.project;

import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.embedded.WeaveTextDocumentLocator;
import org.mule.weave.extension.api.component.metadata.WeaveMetadataProviderComponent;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.extension.action.WeaveCodeActionProvider;
import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorBinding;
import org.mule.weave.extension.api.extension.command.WeaveCommand;
import org.mule.weave.extension.api.extension.validation.WeaveValidator;
import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.services.ToolingService;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.v2.editor.VirtualFileSystem;

public interface ProjectKind {

  String name();

  VirtualFileSystem vfs();

  <T extends ToolingService> T toolingService(Class<T> toolingService);

  InternalEventBus eventBus();

  void initialize();

  void initialized();

  void shutdown();

  WeaveProjectStructure structure();

  WeaveTextDocumentLocator textDocumentLocator();

  WeaveCommand[] customCommands();

  WeaveAnnotationProcessorBinding[] customAnnotations();

  WeaveCodeActionProvider[] customCodeActions();

  WeaveValidator[] customValidators();

  WeaveDependencyComponent dependencyManager();

  WeaveBuildComponent buildManager();

  SampleDataComponent sampleDataManager();

  WeaveMetadataProviderComponent metadataProvider();
}
