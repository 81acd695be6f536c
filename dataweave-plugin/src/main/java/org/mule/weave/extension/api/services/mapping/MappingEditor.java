/*
 * Editable mapping model: getModel exposes the expression tree, and updateExpression applies new
 * expression text at an ExpressionTypePath.
 */
package org.mule.weave.extension.api.services.mapping;

import org.mule.weave.v2.api.tooling.expression.Expression;

public abstract class MappingEditor {

  public abstract Expression getModel();

  public abstract void updateExpression(ExpressionTypePath expressionTypePath, String newExpression);

}
