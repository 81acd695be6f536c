/*
 * Registers the default src-rooted project structure for all projects, since applies always
 * returns true. A new, stateless component is created for each project.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

@Singleton
public class DefaultProjectStructureComponentFactory implements ComponentFactory<DefaultProjectStructureComponent> {
    @Override
    public Class<? super DefaultProjectStructureComponent> associatedType() {
        return DefaultProjectStructureComponent.class;
    }

    public boolean applies(Project project) {
        return true;
    }

    @Override
    public DefaultProjectStructureComponent create(Project project) {
        return new DefaultProjectStructureComponent();
    }
}
