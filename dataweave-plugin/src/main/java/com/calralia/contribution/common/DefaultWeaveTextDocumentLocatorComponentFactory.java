/*
 * Supplies the text document locator component to every project, building a new stateless instance
 * on each create call.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;

@Singleton
public class DefaultWeaveTextDocumentLocatorComponentFactory implements ComponentFactory<DefaultWeaveTextDocumentLocatorComponent> {

    @Override
    public Class<? super DefaultWeaveTextDocumentLocatorComponent> associatedType() {
        return DefaultWeaveTextDocumentLocatorComponent.class;
    }

    @Override
    public boolean applies(Project project) {
        // No condition is checked, so the locator is offered for any project, whatever its
        // features.
        return true;
    }

    @Override
    public DefaultWeaveTextDocumentLocatorComponent create(Project project) {
        return new DefaultWeaveTextDocumentLocatorComponent();
    }
}
