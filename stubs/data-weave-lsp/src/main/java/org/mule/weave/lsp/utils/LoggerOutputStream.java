// Stand-in for the DataWeave language-server library: sends what is written to System.out, line by line, to a
// client logger while an action runs.
package org.mule.weave.lsp.utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.mule.weave.lsp.services.ClientLogger;

public class LoggerOutputStream extends OutputStream {

  private final ClientLogger logger;
  private final ByteArrayOutputStream line = new ByteArrayOutputStream();

  public LoggerOutputStream(ClientLogger logger) {
    this.logger = logger;
  }

  public static synchronized <T> T interceptStdOut(ClientLogger logger, Supplier<T> action) {
    PrintStream previous = System.out;
    LoggerOutputStream stream = new LoggerOutputStream(logger);
    System.setOut(new PrintStream(stream, true, StandardCharsets.UTF_8));
    try {
      return action.get();
    } finally {
      stream.flushLine();
      System.setOut(previous);
    }
  }

  @Override
  public synchronized void write(int b) {
    if (b == '\n') {
      flushLine();
    } else {
      line.write(b);
    }
  }

  private synchronized void flushLine() {
    if (line.size() > 0) {
      logger.logInfo(line.toString(StandardCharsets.UTF_8).stripTrailing());
      line.reset();
    }
  }
}
