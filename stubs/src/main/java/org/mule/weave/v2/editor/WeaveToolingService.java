// Stand-in for the script tooling library: opens documents of a virtual file system for tooling.
package org.mule.weave.v2.editor;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mule.weave.v2.api.tooling.annotation.DWAnnotationProcessor;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

public class WeaveToolingService {

  // The file system, descriptors, resolvers and symbol index serve module resolution and type checking, which this
  // plain parser does not do: they are only kept.
  private final VirtualFileSystem vfs;
  private final DataFormatDescriptorProvider descriptors;
  private final List<SpecificModuleResourceResolver> resolvers;
  private final Map<NameIdentifier, DWAnnotationProcessor> annotationProcessors = new LinkedHashMap<>();
  private SymbolsIndexService symbolsIndexService;

  public WeaveToolingService(VirtualFileSystem vfs, DataFormatDescriptorProvider descriptors, SpecificModuleResourceResolver[] resolvers) {
    this.vfs = vfs;
    this.descriptors = descriptors;
    this.resolvers = List.of(resolvers);
  }

  public void registerAnnotationProcessor(NameIdentifier annotation, DWAnnotationProcessor processor) {
    annotationProcessors.put(annotation, processor);
  }

  public WeaveToolingService withSymbolsIndexService(SymbolsIndexService symbolsIndexService) {
    this.symbolsIndexService = symbolsIndexService;
    return this;
  }

  public Map<NameIdentifier, DWAnnotationProcessor> annotationProcessors() {
    return Collections.unmodifiableMap(annotationProcessors);
  }

  /** Parses the file's current content. */
  public WeaveDocumentToolingService open(VirtualFile file) {
    return new WeaveDocumentToolingService(file);
  }
}
