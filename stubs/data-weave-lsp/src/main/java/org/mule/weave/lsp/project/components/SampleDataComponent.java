// Stand-in for the DataWeave language-server library: where a project keeps the sample data of
// its mappings.
package org.mule.weave.lsp.project.components;

import java.io.File;

import org.mule.dx.platform.api.component.ComponentLifecycle;
import org.mule.weave.extension.api.lifecycle.LanguageServerLifecycle;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public interface SampleDataComponent extends ComponentLifecycle, LanguageServerLifecycle {

  Option<File> searchSampleDataFolderFor(NameIdentifier nameIdentifier);

  File createSampleDataFolderFor(NameIdentifier nameIdentifier);

  Scenario[] listScenarios(NameIdentifier nameIdentifier);

  Option<Scenario> searchScenarioByName(NameIdentifier nameIdentifier, String scenarioName);

  default void start() {}

  default void stop() {}
}
