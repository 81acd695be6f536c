/*
 * Gives projects that declare the BAT project-structure feature the home-rooted
 * BatProjectStructureComponent. That feature comes from BatFeatureDescriptorComponentFactory,
 * which adds it for projects with the BAT nature.
 */
package com.calralia.contribution.bat.structure;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.extension.api.component.structure.BaseProjectStructureComponentFactory;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;

@Singleton
public class BatProjectStructureComponentFactory implements BaseProjectStructureComponentFactory {

    public boolean applies(Project project) {
        // Checks the PROJECT_STRUCTURE kind only; the dependency-manager feature is tested
        // separately by the BAT dependencies factory.
        return FeatureUtils.supports(new Feature("BAT", FeatureKind.PROJECT_STRUCTURE), project);
    }

    @Override
    public WeaveProjectStructureComponent create(Project project) {
        return new BatProjectStructureComponent();
    }
}
