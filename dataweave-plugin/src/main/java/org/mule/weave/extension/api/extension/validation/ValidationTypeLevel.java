/*
 * Levels a validator reports to choose whether it runs per document or per scope node.
 */
package org.mule.weave.extension.api.extension.validation;

public enum ValidationTypeLevel {

  TYPE,
  SCOPE
}
