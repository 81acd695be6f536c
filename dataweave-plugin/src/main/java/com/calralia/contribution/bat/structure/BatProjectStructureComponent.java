/*
 * Describes a BAT project as one module named "BAT project" whose single main source root is the
 * project home folder itself. The default structure instead roots its sources at the src
 * subfolder.
 */
package com.calralia.contribution.bat.structure;

import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureBuilder;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.component.structure.WeaveRootKind;
import org.mule.weave.extension.api.project.ProjectMetadata;

public class BatProjectStructureComponent implements WeaveProjectStructureComponent {

    public BatProjectStructureComponent() {
    }

    @Override
    public WeaveProjectStructure structure(ProjectMetadata metadata) {
        WeaveProjectStructureBuilder projectStructureBuilder = WeaveProjectStructure.builder();
        WeaveProjectStructureBuilder.ModuleStructureBuilder moduleStructureBuilder = projectStructureBuilder.addModule();
        moduleStructureBuilder.withName("BAT project");
        // The home folder itself is the source folder; no subfolder is appended, so anything under
        // home sits inside the main root.
        moduleStructureBuilder.addRoot().withKind(WeaveRootKind.MAIN).addSource(metadata.home());
        return projectStructureBuilder.build();
    }
}
