/*
 * For projects carrying the BAT nature set by BatProjectInitializer, declares that BAT handles
 * both project structure and dependency management. The BAT structure and dependency factories
 * each test for one of these two features.
 */
package com.calralia.contribution.bat.features;

import com.google.inject.Singleton;
import com.calralia.contribution.bat.project.BatProjectInitializer;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponent;
import org.mule.weave.extension.api.component.features.FeatureDescriptorComponentFactory;
import org.mule.weave.extension.api.component.features.FeatureKind;

@Singleton
public class BatFeatureDescriptorComponentFactory implements FeatureDescriptorComponentFactory {

    public boolean applies(Project project) {
        // Gated on the nature that BatProjectInitializer.initialize adds to the project
        // descriptor.
        return project.hasNature(BatProjectInitializer.BAT_NATURE);
    }

    @Override
    public FeatureDescriptorComponent create(Project project) {
        return new FeatureDescriptorComponent(new Feature("BAT", FeatureKind.PROJECT_STRUCTURE),
                                          new Feature("BAT", FeatureKind.DEPENDENCY_MANAGER));
    }
}
