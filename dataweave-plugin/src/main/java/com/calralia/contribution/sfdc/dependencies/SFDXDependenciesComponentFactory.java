package com.calralia.contribution.sfdc.dependencies;

import com.google.inject.Singleton;
import com.calralia.contribution.common.DefaultDependencyComponent;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.dependency.BaseDependencyComponentFactory;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;
import org.mule.weave.lsp.project.WeaveArtifacts;

/**
 * Dependency component for projects that declare the SFDX dependency-manager feature. It resolves
 * the native modules, as the default factory does.
 */
@Singleton
public class SFDXDependenciesComponentFactory implements BaseDependencyComponentFactory {

    public boolean applies(Project project) {
        // The feature name and kind must match what SFDXFeatureDescriptorComponentFactory declares.
        return FeatureUtils.supports(new Feature("SFDX", FeatureKind.DEPENDENCY_MANAGER), project);
    }

    @Override
    public WeaveDependencyComponent create(Project project) {
        return new DefaultDependencyComponent(WeaveArtifacts.NATIVE_MODULES());
    }
}
