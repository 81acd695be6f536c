/*
 * Creates a DataWeaveDependencyModelManager for each project that declares MAVEN as a dependency
 * manager. It uses the one-argument constructor, so these managers have no platform manager to
 * forward change events to.
 */
package com.calralia.contribution.maven.components;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.dependency.DependencyModelManagerFactory;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;

@Singleton
public class MultiModuleMavenDependencyModelManagerFactory implements DependencyModelManagerFactory {

    @Override
    public boolean applies(Project project) {
        // This is the same feature check that MavenDependencyComponentFactory uses, so a project
        // that gets that component also gets this manager.
        return FeatureUtils.supports(new Feature("MAVEN", FeatureKind.DEPENDENCY_MANAGER), project);
    }

    @Override
    public MavenDependencyModelManager create(Project project) {
        return new DataWeaveDependencyModelManager(project);
    }
}
