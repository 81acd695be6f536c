/*
 * Builds WeaveToolingService instances from collaborators given at construction: a global virtual
 * file system, custom module loaders, a symbol index and annotation processor bindings. Each call
 * to create assembles a new service. It wraps each custom resolver as a loader-specific resolver,
 * registers each annotation processor under its binding's fully qualified name, and attaches the
 * index. The data format descriptor provider is the only dependency that can change, and it is set
 * separately through setDescriptor.
 */
package com.calralia.contribution.project;

import java.util.Arrays;
import java.util.List;

import org.mule.weave.extension.api.extension.annotations.WeaveAnnotationProcessorBinding;
import org.mule.weave.lsp.indexer.LSPWeaveIndexService;
import org.mule.weave.lsp.services.AgentBasedDataFormatDescriptorProviderService;
import org.mule.weave.lsp.services.WeaveToolingServiceFactory;
import org.mule.weave.lsp.vfs.resource.CustomLoaderResourceResolver;
import org.mule.weave.v2.editor.SpecificModuleResourceResolver;
import org.mule.weave.v2.editor.VirtualFileSystem;
import org.mule.weave.v2.editor.WeaveToolingService;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class DefaultWeaveToolingServiceFactory implements WeaveToolingServiceFactory {

  private final VirtualFileSystem globalVFS;
  private final List<CustomLoaderResourceResolver> customLoaderResourceResolvers;
  private final LSPWeaveIndexService indexService;
  private final WeaveAnnotationProcessorBinding[] customAnnotationProcessorBindings;
  /**
   * This field is not set by the constructor: create passes whatever value is present at call
   * time, which is null if setDescriptor has not run yet.
   */
  private AgentBasedDataFormatDescriptorProviderService descriptorProviderService;

  public DefaultWeaveToolingServiceFactory(VirtualFileSystem globalVFS,
                                           List<CustomLoaderResourceResolver> customLoaderResourceResolvers,
                                           LSPWeaveIndexService indexService,
                                           WeaveAnnotationProcessorBinding[] customAnnotationProcessorBindings) {
    this.globalVFS = globalVFS;
    this.customLoaderResourceResolvers = customLoaderResourceResolvers;
    this.indexService = indexService;
    this.customAnnotationProcessorBindings = customAnnotationProcessorBindings;
  }

  public void setDescriptor(AgentBasedDataFormatDescriptorProviderService descriptorProviderService) {
    this.descriptorProviderService = descriptorProviderService;
  }

  @Override
  public WeaveToolingService create() {
    // Pairs each resolver with the loader value it reports, in the same order as the list.
    SpecificModuleResourceResolver[]
        specificLoaders =
        customLoaderResourceResolvers.stream().map(clr -> new SpecificModuleResourceResolver(clr.loader(),
                                                                                             clr))
            .toArray(SpecificModuleResourceResolver[]::new);
    final WeaveToolingService toolingService = new WeaveToolingService(globalVFS,
                                                                       descriptorProviderService,
                                                                       specificLoaders
    );
    // Each processor is keyed by a NameIdentifier built from the binding's fully qualified name
    // and an empty Option.
    Arrays.stream(customAnnotationProcessorBindings).forEach(
        binding -> toolingService.registerAnnotationProcessor(new NameIdentifier(binding.getResourceIdentifier().getFQNIdentifier(),
                                                                                 Option.empty()),
                                                              binding.getAnnotationProcessor()));
    // Every service created by this factory shares the same index service instance.
    toolingService.withSymbolsIndexService(indexService);
    return toolingService;
  }
}
