// Stand-in for the DataWeave language-server library: event fired on a project's bus.
package org.mule.weave.lsp.services.events;

import org.mule.weave.lsp.utils.Event;
import org.mule.weave.lsp.utils.EventType;

public class FileChangedEvent implements Event<OnFileChanged> {

  private static final EventType<OnFileChanged> TYPE = new EventType<>("FileChangedEvent");

  private final String uri;
  private final org.eclipse.lsp4j.FileChangeType changeType;

  public FileChangedEvent(String uri, org.eclipse.lsp4j.FileChangeType changeType) {
    this.uri = uri;
    this.changeType = changeType;
  }

  public static EventType<OnFileChanged> FILE_CHANGED_EVENT() {
    return TYPE;
  }

  public String uri() {
    return uri;
  }

  public org.eclipse.lsp4j.FileChangeType changeType() {
    return changeType;
  }

  @Override
  public EventType<OnFileChanged> getType() {
    return TYPE;
  }

  @Override
  public void dispatch(OnFileChanged handler) {
    handler.onFileChanged(uri, changeType);
  }
}
