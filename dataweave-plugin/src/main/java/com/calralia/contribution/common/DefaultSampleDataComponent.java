/*
 * Locates and creates per-file sample folders under the project's samples folder, and lists the
 * scenarios inside them. Each name identifier maps to one folder under the samples folder named by
 * WeaveDirectoryUtils, and each direct subfolder of it is a scenario named after that subfolder.
 * Lookups return empty results when the folder is missing and do not create it; only
 * createSampleDataFolderFor writes to disk.
 */
package com.calralia.contribution.common;

import java.io.File;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.utils.WeaveDirectoryUtils;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class DefaultSampleDataComponent implements SampleDataComponent {

    private File projectFolder;

    public DefaultSampleDataComponent(File projectFolder) {
        this.projectFolder = projectFolder;
    }

    @Override
    public Option<File> searchSampleDataFolderFor(NameIdentifier nameIdentifier) {
        File samplesForThisFile = getSampleFolderFor(nameIdentifier);
        if (samplesForThisFile.exists()) {
            return Option.apply(samplesForThisFile);
        }
        return Option.empty();
    }

    @Override
    public File createSampleDataFolderFor(NameIdentifier nameIdentifier) {
        File samplesForThisFile = getSampleFolderFor(nameIdentifier);
        // mkdirs also creates the samples folder when it does not exist yet. An existing folder is
        // returned as is.
        samplesForThisFile.mkdirs();
        return samplesForThisFile;
    }

    /**
     * Pure path computation with no disk access: the project folder, then the samples folder name,
     * then the folder name derived from the identifier.
     */
    public File getSampleFolderFor(NameIdentifier nameIdentifier) {
        File sampleFolder = new File(projectFolder, WeaveDirectoryUtils.SAMPLES_FOLDER());
        return new File(sampleFolder, WeaveDirectoryUtils.toFolderName(nameIdentifier));
    }

    @Override
    public Scenario[] listScenarios(NameIdentifier nameIdentifier) {
        // Only direct subfolders become scenarios; plain files are ignored, and nested folders are
        // not descended into.
        Option<Scenario[]> maybeScenario = searchSampleDataFolderFor(nameIdentifier).map((f) -> {
            return listDirectories(f).map(file -> {
                return new Scenario(file, file.getName());
            }).toArray(Scenario[]::new);
        });
        if (maybeScenario.isDefined()) {
            return maybeScenario.get();
        } else {
            return new Scenario[0];
        }
    }

    private static Stream<File> listDirectories(File f) {
        // listFiles returns null if f is not a directory or cannot be read; in that case the
        // result is no scenarios.
        File[] listFiles = f.listFiles(File::isDirectory);
        if (listFiles == null) {
            return Stream.empty();
        } else {
            return Arrays.stream(listFiles);
        }
    }

    @Override
    public Option<Scenario> searchScenarioByName(NameIdentifier nameIdentifier, String scenarioName) {
        // Matches the folder name exactly and case-sensitively. With no sample folder,
        // listScenarios is empty and this returns Option.empty.
        Optional<Scenario> first = Arrays.stream(listScenarios(nameIdentifier)).filter(s -> s.file().getName().equals(scenarioName)).findFirst();
        if (first.isPresent()) {
            return Option.apply(first.get());
        }else{
            return Option.empty();
        }
    }
}
