// Stand-in for the DataWeave language-server library: forwards java.util.logging records to a
// client logger while an action runs.
package org.mule.weave.lsp.utils;

import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.mule.weave.lsp.services.ClientLogger;

public class JavaLoggerForwarder extends Handler {

  private final ClientLogger logger;

  public JavaLoggerForwarder(ClientLogger logger) {
    this.logger = logger;
  }

  public static <T> T interceptLog(ClientLogger logger, Supplier<T> action) {
    JavaLoggerForwarder forwarder = new JavaLoggerForwarder(logger);
    Logger root = Logger.getLogger("");
    root.addHandler(forwarder);
    try {
      return action.get();
    } finally {
      root.removeHandler(forwarder);
    }
  }

  @Override
  public void publish(LogRecord record) {
    if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
      logger.logError(record.getMessage());
    } else if (record.getLevel().intValue() >= Level.WARNING.intValue()) {
      logger.logWarning(record.getMessage());
    } else {
      logger.logInfo(record.getMessage());
    }
  }

  @Override
  public void flush() {
  }

  @Override
  public void close() {
  }
}
