/*
 * Gives every project its own sample-data component, rooted at a File built from that project's
 * location. A new component is made per call, so sample folders follow each project's location.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import java.io.File;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

@Singleton
public class DefaultSampleDataComponentFactory implements ComponentFactory<DefaultSampleDataComponent> {

    @Override
    public Class<? super DefaultSampleDataComponent> associatedType() {
        return DefaultSampleDataComponent.class;
    }

    public boolean applies(Project project) {
        return true;
    }

    @Override
    public DefaultSampleDataComponent create(Project project) {
        return new DefaultSampleDataComponent(new File(project.getLocation()));
    }
}
