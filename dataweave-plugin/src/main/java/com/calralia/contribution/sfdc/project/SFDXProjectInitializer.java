/*
 * Turns a project home that contains sfdx-project.json into a project descriptor. supports checks
 * that the file exists, and initialize fills the builder with fixed values, points the source at
 * that file and adds the SFDX nature that the SFDX feature factory tests for.
 */
package com.calralia.contribution.sfdc.project;

import java.io.File;

import org.mule.dx.platform.api.project.ProjectDescriptor;
import org.mule.dx.platform.api.project.ProjectDescriptorBuilder;
import org.mule.weave.extension.api.project.Nature;
import org.mule.weave.extension.api.project.ProjectInitializer;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * Recognises SFDX projects by the sfdx-project.json file in the project home.
 */
public class SFDXProjectInitializer implements ProjectInitializer {

    public static final String SFDX_NATURE = Nature.nature("SFDX");

    public static final String SFDX_PROJECT_FILE = "sfdx-project.json";

    public SFDXProjectInitializer() {
    }

    @Override
    public boolean supports(ProjectMetadata projectMetadata) {
        // Only existence is checked here; the file's content is not parsed.
        return getSFDXProjectFile(projectMetadata).exists();
    }

    public static File getSFDXProjectFile(ProjectMetadata projectMetadata) {
        return new File(projectMetadata.home(), SFDX_PROJECT_FILE);
    }

    @Override
    public ProjectDescriptor initialize(ProjectMetadata projectMetadata, ProjectDescriptorBuilder builder) {
        // Description and both versions are constants and are not read from the file.
        builder.description("SFDX Project");
        builder.version("1.0");
        builder.modelVersion("1.0");
        // The descriptor source is the sfdx-project.json URI.
        builder.source(getSFDXProjectFile(projectMetadata).toURI());
        builder.nature(SFDX_NATURE);
        return builder.build();
    }
}
