// Stand-in for the script tooling library: builds validation messages.
package org.mule.weave.v2.api.tooling.message;

public class MessageBuilder {

  private String message = "";

  public MessageBuilder message(String message) {
    this.message = message;
    return this;
  }

  public ValidationMessage build() {
    return new ValidationMessage(message);
  }
}
