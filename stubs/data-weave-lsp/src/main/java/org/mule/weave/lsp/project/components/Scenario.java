// Stand-in for the DataWeave language-server library: a sample data scenario: a folder with an inputs folder
// and an expected output file out.*.
package org.mule.weave.lsp.project.components;

import java.io.File;
import java.util.Arrays;

import scala.Option;

public class Scenario {

  private final File file;
  private final String name;

  public Scenario(File file, String name) {
    this.file = file;
    this.name = name;
  }

  public File file() {
    return file;
  }

  public String name() {
    return name;
  }

  public File inputs() {
    return new File(file, "inputs");
  }

  public Option<File> expected() {
    File[] outputs = file.listFiles(f -> f.isFile() && f.getName().startsWith("out."));
    if (outputs == null || outputs.length == 0) {
      return Option.empty();
    }
    Arrays.sort(outputs);
    return Option.apply(outputs[0]);
  }
}
