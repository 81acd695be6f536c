// Stand-in for the DataWeave language-server library: what a project kind is created from: the project's
// metadata, the logger factory and the clients.
package org.mule.weave.lsp.project;

import org.eclipse.lsp4j.services.LanguageClient;
import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.services.ClientLoggerFactory;

public class ProjectKindContext {

  private final ProjectMetadata projectMetadata;
  private final ClientLoggerFactory loggerFactory;
  private final WeaveLanguageClient client;
  private final LanguageClient languageClient;

  public ProjectKindContext(ProjectMetadata projectMetadata, ClientLoggerFactory loggerFactory, WeaveLanguageClient client, LanguageClient languageClient) {
    this.projectMetadata = projectMetadata;
    this.loggerFactory = loggerFactory;
    this.client = client;
    this.languageClient = languageClient;
  }

  public ProjectMetadata projectMetadata() {
    return projectMetadata;
  }

  /**
   * The older accessor of the same metadata.
   */
  public Project project() {
    return (Project) projectMetadata;
  }

  public ClientLoggerFactory loggerFactory() {
    return loggerFactory;
  }

  public WeaveLanguageClient client() {
    return client;
  }

  public LanguageClient languageClient() {
    return languageClient;
  }
}
