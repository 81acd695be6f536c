/*
 * Recognises a BAT project by a marker file in its home folder and fills in its descriptor.
 * supports and initialize share one lookup that checks exchange.json, then bat.yaml, then bat.yml,
 * and takes the first one that exists.
 */
package com.calralia.contribution.bat.project;

import java.io.File;
import java.util.Optional;

import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.weave.extension.api.project.Nature;
import org.mule.weave.extension.api.project.ProjectInitializer;
import org.mule.weave.extension.api.project.ProjectMetadata;

public class BatProjectInitializer implements ProjectInitializer {

    /**
     * Nature id added to the descriptor; the BAT feature and metadata factories are keyed on it.
     */
    public static final String BAT_NATURE = Nature.nature("BAT");

    public BatProjectInitializer() {
    }

    @Override
    public boolean supports(ProjectMetadata projectMetadata) {
        return getBatProjectFile(projectMetadata).isPresent();
    }

    private static Optional<File> getBatProjectFile(ProjectMetadata projectMetadata) {
        File home = projectMetadata.home();
        File exchangeJson = new File(home, "exchange.json");
        File batYaml = new File(home, "bat.yaml");
        File batYml = new File(home, "bat.yml");
        // Order matters: a folder holding both exchange.json and bat.yaml reports exchange.json as
        // the source.
        if (exchangeJson.exists()) {
            return Optional.of(exchangeJson);
        }
        if (batYaml.exists()) {
            return Optional.of(batYaml);
        }
        if (batYml.exists()) {
            return Optional.of(batYml);
        }
        return Optional.empty();
    }

    @Override
    public ProjectDescriptor initialize(ProjectMetadata projectMetadata, ProjectDescriptorBuilder builder) {
        builder.description("Bat Project");
        builder.version("1.0");
        builder.modelVersion("1.0");
        // With none of the three files present, get throws NoSuchElementException, so this must
        // only run after supports returned true.
        builder.source(getBatProjectFile(projectMetadata).get().toURI());
        builder.nature(BAT_NATURE);
        return builder.build();
    }
}
