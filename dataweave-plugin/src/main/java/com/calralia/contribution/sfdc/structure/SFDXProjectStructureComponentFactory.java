/*
 * Provides the SFDX project structure component. applies gates it on the project's declared
 * features, and create returns a new stateless component for each project.
 */
package com.calralia.contribution.sfdc.structure;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.extension.api.component.structure.BaseProjectStructureComponentFactory;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;

/**
 * Applies only when the project declares the SFDX project-structure feature, which
 * SFDXFeatureDescriptorComponentFactory adds for SFDX-nature projects.
 */
@Singleton
public class SFDXProjectStructureComponentFactory implements BaseProjectStructureComponentFactory {

    public boolean applies(Project project) {
        // The name "SFDX" and kind PROJECT_STRUCTURE here must match what
        // SFDXFeatureDescriptorComponentFactory declares, or no SFDX project gets this structure.
        return FeatureUtils.supports(new Feature("SFDX", FeatureKind.PROJECT_STRUCTURE), project);
    }

    @Override
    public WeaveProjectStructureComponent create(Project project) {
        // The project is not used; the component reads everything from the metadata passed to
        // structure.
        return new SFDXProjectStructureComponent();
    }
}
