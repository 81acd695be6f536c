/*
 * Creates dependency model managers for DataWeave-nature projects. The parent factory is
 * constructed with Constants.DW_NATURE and builds the base manager, and create wraps that manager,
 * together with the project, in a DataWeaveDependencyModelManager.
 */
package com.calralia.contribution.maven.components;

import com.calralia.contribution.Constants;

import javax.inject.Singleton;

import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.maven.NaturedBasedMavenDependencyModelManagerFactory;
import org.mule.dx.platform.api.project.Project;

@Singleton
public class DataWeaveProjectDependencyManagerFactory extends NaturedBasedMavenDependencyModelManagerFactory {

    protected DataWeaveProjectDependencyManagerFactory() {
        super(Constants.DW_NATURE);
    }

    @Override
    public MavenDependencyModelManager create(Project project) {
        MavenDependencyModelManager dependencyModelManager = super.create(project);
        return new DataWeaveDependencyModelManager(dependencyModelManager, project);
    }
}
