/*
 * Builds a MavenDependencyComponent for each project that declares MAVEN as a dependency manager.
 * It wires in the project's pom, the project's MavenDependencyModelManager component, and the
 * model loader from the injected MavenManager. The dependency model comes from the project itself,
 * while the model loader is shared through the singleton's MavenManager.
 */
package com.calralia.contribution.maven.dependencies;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.calralia.contribution.maven.resolver.MavenManager;
import com.calralia.contribution.maven.utils.PomUtils;

import java.io.File;

import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.dependency.BaseDependencyComponentFactory;
import org.mule.weave.extension.api.component.dependency.WeaveDependencyComponent;
import org.mule.weave.extension.api.component.features.Feature;
import org.mule.weave.extension.api.component.features.FeatureKind;
import org.mule.weave.extension.api.component.features.FeatureUtils;

@Singleton
public class MavenDependencyComponentFactory implements BaseDependencyComponentFactory {

    private MavenManager mavenManager;

    @Inject
    public MavenDependencyComponentFactory(MavenManager mavenManager) {
        this.mavenManager = mavenManager;
    }

    @Override
    public boolean applies(Project project) {
        // This matches the check in MultiModuleMavenDependencyModelManagerFactory, which supplies
        // the model manager that create looks up.
        return FeatureUtils.supports(new Feature("MAVEN", FeatureKind.DEPENDENCY_MANAGER), project);
    }

    @Override
    public WeaveDependencyComponent create(Project project) {
        File pom = PomUtils.getPom(project);
        // The project must already hold a MavenDependencyModelManager component, since get() is
        // called on the lookup with no fallback.
        return new MavenDependencyComponent(pom,
                project.getComponent(MavenDependencyModelManager.class).get(),
                this.mavenManager.getMavenModelLoader());
    }
}
