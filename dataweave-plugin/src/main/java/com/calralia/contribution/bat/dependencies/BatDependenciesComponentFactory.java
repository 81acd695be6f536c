/*
 * Supplies the dependency component for projects that declare BAT as their dependency manager.
 * Each such project gets its own DefaultDependencyComponent, built over the BAT module artifact
 * list instead of the native module list used by the default factory.
 */
package com.calralia.contribution.bat.dependencies;

import com.google.inject.Singleton;
import com.calralia.contribution.common.DefaultDependencyComponent;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.dependency.BaseDependencyComponentFactory;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.lsp.project.WeaveArtifacts;

@Singleton
public class BatDependenciesComponentFactory implements BaseDependencyComponentFactory {

    public boolean applies(Project project) {
        // True only when the project's declared features include BAT with the DEPENDENCY_MANAGER
        // kind, which BatFeatureDescriptorComponentFactory declares.
        return FeatureUtils.supports(new Feature("BAT", FeatureKind.DEPENDENCY_MANAGER), project);
    }

    @Override
    public WeaveDependencyComponent create(Project project) {
        return new DefaultDependencyComponent(WeaveArtifacts.BAT_MODULES());
    }
}
