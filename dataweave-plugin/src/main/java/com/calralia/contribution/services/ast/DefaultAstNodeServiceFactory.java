/*
 * Registers AstNodeService as its associated type and builds a fresh DefaultAstNodeService on each
 * create, ignoring the project; the new service has no tooling service until injectContext is
 * called on it.
 */
package com.calralia.contribution.services.ast;

import com.google.inject.Singleton;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveServiceFactory;
import org.mule.weave.extension.api.services.ast.AstNodeService;

@Singleton
public class DefaultAstNodeServiceFactory implements WeaveServiceFactory<AstNodeService> {
    @Override
    public Class<? super AstNodeService> associatedType() {
        return AstNodeService.class;
    }

    @Override
    public AstNodeService create(Project project) {
        return new DefaultAstNodeService();
    }
}
