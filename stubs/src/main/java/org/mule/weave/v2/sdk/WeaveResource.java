// Stand-in for the script tooling library: a script's url and content.
package org.mule.weave.v2.sdk;

public class WeaveResource {

  private final String url;
  private final String content;

  public WeaveResource(String url, String content) {
    this.url = url;
    this.content = content;
  }

  public String url() {
    return url;
  }

  public String content() {
    return content;
  }
}
