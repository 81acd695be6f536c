/*
 * Lets a component receive the project context and owning kind when the adapter resolves it.
 */
package com.calralia.contribution.project;

import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;

public interface ProjectKindContextAware {
    void injectContext(ProjectKindContext context, ProjectKind projectKind);
}
