package com.calralia.contribution.services.sample;

import com.calralia.contribution.project.ProjectKindContextAware;

import java.io.File;
import java.util.Arrays;

import org.mule.weave.extension.api.services.sample.WeaveSampleDataResourcesService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.services.WeaveScenarioManagerService;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

/**
 * Answers from the project's sample data component and the mapping's active scenario;
 * injectContext must run before either lookup.
 */
public class SampleDataResourcesBasedOnWeaveScenariosService implements WeaveSampleDataResourcesService, ProjectKindContextAware {

    private ProjectKind projectKind;
    private WeaveScenarioManagerService scenarioManagerService;

    /**
     * A mapping with no sample data yet gets the folder its samples go to.
     */
    @Override
    public File getSampleDataFolder(String mapping) {
        NameIdentifier nameIdentifier = new NameIdentifier(mapping, Option.empty());
        Option<File> folder = projectKind.sampleDataManager().searchSampleDataFolderFor(nameIdentifier);
        return folder.isDefined() ? folder.get() : projectKind.sampleDataManager().createSampleDataFolderFor(nameIdentifier);
    }

    /**
     * The input's file in the active scenario's inputs folder (under prefix when one is given),
     * matched by its name with or without extension; null when the mapping has no scenario.
     */
    @Override
    public File getInputSampleData(String mapping, String inputName, String prefix) {
        Option<Scenario> scenario = scenarioManagerService.activeScenario(new NameIdentifier(mapping, Option.empty()));
        if (scenario.isEmpty()) {
            return null;
        }
        File folder = prefix == null || prefix.isEmpty() ? scenario.get().inputs() : new File(scenario.get().inputs(), prefix);
        File[] matches = folder.listFiles(f -> f.getName().equals(inputName) || f.getName().startsWith(inputName + "."));
        return matches == null || matches.length == 0 ? new File(folder, inputName) : Arrays.stream(matches).sorted().findFirst().get();
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        this.projectKind = projectKind;
        this.scenarioManagerService = projectKind.toolingService(WeaveScenarioManagerService.class);
    }
}
