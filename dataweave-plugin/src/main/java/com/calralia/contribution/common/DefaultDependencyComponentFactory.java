/*
 * Default dependency factory: it applies to every project and gives each one its own
 * DefaultDependencyComponent over the native module artifact list. The BAT factory uses the BAT
 * module list instead.
 */
package com.calralia.contribution.common;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.component.ComponentFactory;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.lsp.project.WeaveArtifacts;

@Singleton
public class DefaultDependencyComponentFactory implements ComponentFactory<DefaultDependencyComponent> {

    public DefaultDependencyComponentFactory() {
    }

    @Override
    public Class<? super DefaultDependencyComponent> associatedType() {
        return DefaultDependencyComponent.class;
    }

    public boolean applies(Project project) {
        return true;
    }

    @Override
    public DefaultDependencyComponent create(Project project) {
        return new DefaultDependencyComponent(WeaveArtifacts.NATIVE_MODULES());
    }
}
