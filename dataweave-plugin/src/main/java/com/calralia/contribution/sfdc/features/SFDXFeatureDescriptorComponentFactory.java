package com.calralia.contribution.sfdc.features;

import com.google.inject.Singleton;
import com.calralia.contribution.sfdc.project.SFDXProjectInitializer;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponent;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponentFactory;
import org.mule.weave.extension.api.component.features.FeatureKind;

/**
 * Declares the SFDX project-structure and dependency-manager features for projects with
 * SFDX_NATURE. The SFDX structure and dependency factories match on these exact features.
 */
@Singleton
public class SFDXFeatureDescriptorComponentFactory implements FeatureDescriptorComponentFactory {

    public boolean applies(Project project) {
        return project.hasNature(SFDXProjectInitializer.SFDX_NATURE);
    }

    @Override
    public FeatureDescriptorComponent create(Project project) {
        return new FeatureDescriptorComponent(new Feature("SFDX", FeatureKind.PROJECT_STRUCTURE),
                                              new Feature("SFDX", FeatureKind.DEPENDENCY_MANAGER));
    }
}
