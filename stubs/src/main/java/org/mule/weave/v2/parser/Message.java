// Stand-in for the script tooling library: a parser message.
package org.mule.weave.v2.parser;

public class Message {

  private final String message;

  public Message(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return message;
  }
}
