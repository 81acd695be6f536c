// Stand-in for the script tooling library: creates resources from text or files.
package org.mule.weave.v2.sdk;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class WeaveResourceFactory {

  private WeaveResourceFactory() {
  }

  public static WeaveResource fromContent(String content) {
    return new WeaveResource("", content);
  }

  public static WeaveResource fromFile(File file) {
    try {
      return new WeaveResource(file.toPath().toUri().toString(), Files.readString(file.toPath(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
