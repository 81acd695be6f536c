// Stand-in for the platform API: runs the real `mvn` on a POM, forwarding its output to System.out.
package org.mule.dx.platform.api.maven;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Maven {

  public MavenExecutionResult executeWithPom(Path pom, List<String> goals) {
    final List<String> command = new ArrayList<>(List.of("mvn", "-B", "-f", pom.toString()));
    command.addAll(goals);
    final Process process;
    try {
      process = new ProcessBuilder(command).redirectErrorStream(true).start();
    } catch (IOException e) {
      return new MavenExecutionResult(-1, "mvn could not be started: " + e.getMessage());
    }
    // System.out is read now, so a caller that replaced it captures the output.
    final PrintStream out = System.out;
    try (InputStream output = process.getInputStream()) {
      process.getOutputStream().close();
      output.transferTo(out);
      out.flush();
      return new MavenExecutionResult(process.waitFor(), null);
    } catch (IOException e) {
      process.destroy();
      return new MavenExecutionResult(-1, e.getMessage());
    } catch (InterruptedException e) {
      process.destroy();
      Thread.currentThread().interrupt();
      return new MavenExecutionResult(-1, "interrupted");
    }
  }
}
