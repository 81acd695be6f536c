// Stand-in for the Maven client model: a remote repository, with optional credentials.
package org.mule.maven.client.api.model;

import java.net.URL;
import java.util.Optional;

public final class RemoteRepository {

  private final String id;
  private final URL url;
  private final Authentication authentication;

  public RemoteRepository(String id, URL url, Authentication authentication) {
    this.id = id;
    this.url = url;
    this.authentication = authentication;
  }

  public String getId() {
    return id;
  }

  public URL getUrl() {
    return url;
  }

  public Optional<Authentication> getAuthentication() {
    return Optional.ofNullable(authentication);
  }
}
