// Stand-in for the DataWeave language-server library: logs to the client as window/logMessage (and to
// java.util.logging when there is no client).
package org.mule.weave.lsp.services;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.MessageType;
import org.eclipse.lsp4j.services.LanguageClient;

public class ClientLogger {

  private final LanguageClient client;
  private final String name;

  public ClientLogger(LanguageClient client, Class<?> owner) {
    this.client = client;
    this.name = owner.getSimpleName();
  }

  public void logDebug(String message) {
    log(MessageType.Log, Level.FINE, message);
  }

  public void logInfo(String message) {
    log(MessageType.Info, Level.INFO, message);
  }

  public void logWarning(String message) {
    log(MessageType.Warning, Level.WARNING, message);
  }

  public void logError(String message) {
    log(MessageType.Error, Level.SEVERE, message);
  }

  public void logError(String message, Throwable error) {
    logError(message + ": " + error);
  }

  private void log(MessageType type, Level level, String message) {
    String text = "[" + name + "] " + message;
    if (client != null) {
      client.logMessage(new MessageParams(type, text));
    } else {
      Logger.getLogger(name).log(level, text);
    }
  }
}
