/*
 * Pairs a type path string with an optional root expression; passed to
 * MappingEditor.updateExpression together with new expression text.
 */
package org.mule.weave.extension.api.services.mapping;

import javax.annotation.Nullable;

import org.mule.weave.v2.api.tooling.expression.Expression;

public class ExpressionTypePath {

  public String typePath;
  /**
   * May be null, as the constructor annotation allows.
   */
  public Expression rootExpression;

  public ExpressionTypePath(String typePath,@Nullable  Expression rootExpression) {
    this.typePath = typePath;
    this.rootExpression = rootExpression;
  }
}
