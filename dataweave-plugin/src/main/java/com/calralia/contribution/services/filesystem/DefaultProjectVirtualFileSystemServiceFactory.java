/*
 * Registers ProjectVirtualFileSystemService as its associated type and returns a new, unconfigured
 * DefaultProjectVirtualFileSystemService on each create, ignoring the project; the service needs
 * injectContext before use.
 */
package com.calralia.contribution.services.filesystem;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.filesystem.ProjectVirtualFileSystemService;

@Singleton
public class DefaultProjectVirtualFileSystemServiceFactory implements WeaveServiceFactory<ProjectVirtualFileSystemService> {
    @Override
    public Class<? super ProjectVirtualFileSystemService> associatedType() {
        return ProjectVirtualFileSystemService.class;
    }

    @Override
    public ProjectVirtualFileSystemService create(Project project) {
        return new DefaultProjectVirtualFileSystemService();
    }
}
