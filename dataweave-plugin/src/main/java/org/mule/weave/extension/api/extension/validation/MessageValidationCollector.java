/*
 * Collects error and warning validation messages; both adders return a collector, so calls can be
 * chained.
 */
package org.mule.weave.extension.api.extension.validation;

import org.mule.weave.v2.api.tooling.message.ValidationMessage;

public interface MessageValidationCollector {

  MessageValidationCollector addErrorValidationMessage(ValidationMessage message);

  MessageValidationCollector addWarningValidationMessage(ValidationMessage message);
}
