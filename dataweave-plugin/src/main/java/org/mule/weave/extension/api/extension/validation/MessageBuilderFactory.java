/*
 * Factory handed to validators so they can obtain MessageBuilder instances for their messages.
 */
package org.mule.weave.extension.api.extension.validation;

import org.mule.weave.v2.api.tooling.message.MessageBuilder;

public interface MessageBuilderFactory {

  MessageBuilder createMessageBuilder();

}
