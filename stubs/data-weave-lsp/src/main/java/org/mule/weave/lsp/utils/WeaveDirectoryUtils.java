// Stand-in for the DataWeave language-server library: names of the DataWeave project folders.
package org.mule.weave.lsp.utils;

import java.io.File;

import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveRootKind;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

public class WeaveDirectoryUtils {

  public static String SAMPLES_FOLDER() {
    return "samples";
  }

  public static String DW_TEST_RESOURCES() {
    return "resources";
  }

  public static String DWTest_FOLDER() {
    return "dwtest";
  }

  /**
   * The folder name of a mapping's samples: its name with "::" turned into "-".
   */
  public static String toFolderName(NameIdentifier nameIdentifier) {
    return nameIdentifier.name().replace("::", "-");
  }

  /**
   * The resources folders of the test roots of every module.
   */
  public static File[] wtfResourcesTestFolder(WeaveProjectStructure structure) {
    return structure.modules().stream()
        .flatMap(m -> m.roots().stream())
        .filter(r -> r.kind() == WeaveRootKind.TEST)
        .flatMap(r -> r.resources().stream())
        .toArray(File[]::new);
  }
}
