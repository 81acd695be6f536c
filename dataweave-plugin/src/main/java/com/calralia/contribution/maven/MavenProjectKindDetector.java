package com.calralia.contribution.maven;

import com.google.inject.Inject;

import java.io.File;

import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.ProjectKindDetector;
import org.mule.weave.lsp.project.ProjectKindFactory;

/**
 * Recognises a project as Maven when a pom.xml sits at its root, and builds its kind through the
 * project kind factory.
 */
public class MavenProjectKindDetector implements ProjectKindDetector {

    @Inject
    private ProjectKindFactory projectKindFactory;

    @Override
    public boolean supports(ProjectKindContext context) {
        // Only the root directory is checked; a pom.xml in a subdirectory does not count.
        return new File(context.project().home(), "pom.xml").exists();
    }

    @Override
    public ProjectKind createKind(ProjectKindContext context) {
        // The Maven project kind is the one the factory builds for this project: it registers the
        // DX project and picks the Maven components by the features the project declares.
        return projectKindFactory.createKind(context);
    }

}
