// Stand-in for the DataWeave language-server library: file kind checks.
package org.mule.weave.lsp.utils;

public class VFUtils {

  public static final String DWL_EXTENSION = ".dwl";

  public static boolean isDWFile(String url) {
    return url.endsWith(DWL_EXTENSION);
  }
}
