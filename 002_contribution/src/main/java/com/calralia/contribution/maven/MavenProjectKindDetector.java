package com.calralia.contribution.maven;

import com.google.inject.Inject;
import com.calralia.contribution.maven.resolver.MavenManager;

import java.io.File;

import org.mule.dx.platform.api.WorkspaceManager;
import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.maven.MavenDependencyModelManager;
import org.mule.dx.platform.api.project.Project;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.ProjectKindDetector;

/**
 * Recognises a project as Maven when a pom.xml sits at its root, and builds its kind from the DX
 * workspace.
 */
public class MavenProjectKindDetector implements ProjectKindDetector {

    @Inject
    private Maven maven;
    @Inject
    private WorkspaceManager workspaceManager;
    @Inject
    private MavenManager mavenManager;

    @Override
    public boolean supports(ProjectKindContext context) {
        // Only the root directory is checked; a pom.xml in a subdirectory does not count.
        return new File(context.project().home(), "pom.xml").exists();
    }

    @Override
    public ProjectKind createKind(ProjectKindContext context) {
        // The DX project is matched by comparing its location with the home directory URI, so both
        // must use the same URI form.
        Project projectDx = workspaceManager.getProjects().stream()
                .filter(p -> p.getLocation().equals(context.project().home().toURI()))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No Project registered in DX workspace manager for: " + context.project().home()));

        return new MavenProjectKind(
                context.project(),
                new File(context.project().home(), "pom.xml"),
                context.eventBus(),
                context.clientLogger(),
                context.weaveAgentService(),
                context.weaveScenarioManagerService(),
                context.jobManagerService(),
                maven,
                (MavenDependencyModelManager) projectDx
                        .getComponent(MavenDependencyModelManager.class)
                        .orElseThrow(() -> new IllegalStateException("MavenDependencyModelManager component not found for: " + context.project().home())),
                mavenManager.getMavenModelLoader());
    }

}
