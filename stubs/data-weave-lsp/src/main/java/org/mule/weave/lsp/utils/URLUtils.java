// Stand-in for the DataWeave language-server library: conversions between file URIs (file:/x or file:///x) and files.
package org.mule.weave.lsp.utils;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;

import scala.Option;

public class URLUtils {

  public static Option<File> toFile(String uri) {
    try {
      URI parsed = URI.create(uri);
      if ("file".equals(parsed.getScheme())) {
        return Option.apply(Path.of(parsed).toFile());
      }
      return Option.empty();
    } catch (IllegalArgumentException e) {
      return Option.empty();
    }
  }

  public static String toLSPUrl(String path) {
    return Path.of(path).toAbsolutePath().toUri().toString();
  }

  public static String toLSPUrl(File file) {
    return toLSPUrl(file.getPath());
  }

  public static boolean isChildOf(String uri, File folder) {
    return toFile(uri).exists(f -> f.toPath().normalize().startsWith(folder.toPath().toAbsolutePath().normalize()));
  }

  public static boolean isChildOf(String childUri, String parentUri) {
    return toFile(parentUri).exists(parent -> isChildOf(childUri, parent));
  }
}
