/*
 * Registers the no-op build component for every project. applies always returns true, and create
 * hands back the one shared static instance rather than a new object per project.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

@Singleton
public class DefaultBuilderComponentFactory implements ComponentFactory<DefaultBuilderComponent> {
    @Override
    public Class<? super DefaultBuilderComponent> associatedType() {
        return DefaultBuilderComponent.class;
    }

    public boolean applies(Project project) {
        return true;
    }

    @Override
    public DefaultBuilderComponent create(Project project) {
        return DefaultBuilderComponent.INSTANCE;
    }
}
