// Stand-in for the script tooling library: a message reported by a validator.
package org.mule.weave.v2.api.tooling.message;

public class ValidationMessage {

  private final String message;

  public ValidationMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
