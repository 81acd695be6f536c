/*
 * Describes any project as one module named "basic" with a single main source root at the src
 * folder under the project home. A fresh structure is built on each call from the metadata passed
 * in.
 */
package com.calralia.contribution.common;

import java.io.File;

import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureBuilder;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.component.structure.WeaveRootKind;
import org.mule.weave.extension.api.project.ProjectMetadata;

public class DefaultProjectStructureComponent implements WeaveProjectStructureComponent {

    public DefaultProjectStructureComponent() {
    }

    @Override
    public WeaveProjectStructure structure(ProjectMetadata metadata) {
        WeaveProjectStructureBuilder projectStructureBuilder = WeaveProjectStructure.builder();
        WeaveProjectStructureBuilder.ModuleStructureBuilder moduleStructureBuilder = projectStructureBuilder.addModule();
        moduleStructureBuilder.withName("basic");
        // For a home of proj the root becomes proj/src; building the File does not require that
        // folder to exist.
        moduleStructureBuilder.addRoot().withKind(WeaveRootKind.MAIN).addSource(new File(metadata.home(), "src"));
        return projectStructureBuilder.build();
    }
}
