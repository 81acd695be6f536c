// Stand-in for the Maven client model: credentials of a remote repository.
package org.mule.maven.client.api.model;

public final class Authentication {

  private final String username;
  private final String password;

  public Authentication(String username, String password) {
    this.username = username;
    this.password = password;
  }

  public String getUsername() {
    return username;
  }

  public String getPassword() {
    return password;
  }
}
