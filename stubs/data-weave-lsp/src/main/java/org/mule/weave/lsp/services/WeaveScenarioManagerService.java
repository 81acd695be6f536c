// Stand-in for the DataWeave language-server library: the active scenario of a mapping: the first
// scenario of the project's sample data.
package org.mule.weave.lsp.services;

import org.mule.weave.lsp.extension.client.WeaveLanguageClient;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.v2.editor.VirtualFileSystem;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class WeaveScenarioManagerService implements ToolingService {

  private ProjectKind projectKind;

  public WeaveScenarioManagerService(DataWeaveToolingService toolingService, WorkspaceEditService workspaceEditService, WeaveLanguageClient client, VirtualFileSystem vfs) {
  }

  @Override
  public void initialize(ProjectKind projectKind, InternalEventBus eventBus) {
    this.projectKind = projectKind;
  }

  public Option<Scenario> activeScenario(NameIdentifier nameIdentifier) {
    Scenario[] scenarios = projectKind.sampleDataManager().listScenarios(nameIdentifier);
    return scenarios.length == 0 ? Option.empty() : Option.apply(scenarios[0]);
  }
}
