package org.mule.weave.extension.api.extension.validation;

import org.mule.weave.v2.parser.ast.structure.DocumentNode;

/**
 * Pluggable check; the host consults appliesTo before calling validate on a resource.
 */
public interface WeaveValidator {

  /**
   * Gets the validation level. This will be executed on {@link DocumentNode} or
   * {@link org.mule.weave.v2.api.tooling.scope.ScopeNode} depending on the level
   *
   * @return the level
   */
  ValidationTypeLevel validationLevel();

  /**
   * @return TRUE if the validator applies to this specific resource
   */
  boolean appliesTo(String resourceID);

  /**
   * Findings go into the collector; messages are built through the supplied factory.
   */
  void validate(DocumentNode rootNode, MessageValidationCollector validationResult, MessageBuilderFactory messageBuilderFactory);
}
