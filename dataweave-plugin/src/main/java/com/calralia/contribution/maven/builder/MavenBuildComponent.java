/*
 * Runs Maven goals against a fixed pom as background jobs on the tooling job manager, and sends
 * the run's output and result to the client logger. build runs "clean" and "compile", while
 * buildWithTests runs "clean" and "test-compile"; both go through executeGoals. injectContext must
 * run before either call, because executeGoals dereferences the logger and job manager that only
 * injectContext assigns.
 */
package com.calralia.contribution.maven.builder;

import com.calralia.contribution.project.ProjectKindContextAware;

import java.io.File;
import java.util.Arrays;

import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.maven.MavenExecutionResult;
import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.utils.LoggerOutputStream;

public class MavenBuildComponent implements WeaveBuildComponent, ProjectKindContextAware {

    private final Maven mavenRunner;
    private final File pom;

    /**
     * Null until injectContext sets it; executeGoals logs the Maven result through it.
     */
    private ClientLogger loggerService;
    private JobManagerService jobManagerService;

    public MavenBuildComponent(Maven mavenRunner, File pom) {
        this.mavenRunner = mavenRunner;
        this.pom = pom;
    }


    @Override
    public void build() {
        executeGoals("clean", "compile");
    }

    @Override
    public void buildWithTests() {
        executeGoals("clean", "test-compile");
    }

    private void executeGoals(String... goals) {
        // The goals joined by commas only label the job: ("clean", "compile") gives "[Maven Task]
        // clean,compile", while Maven itself gets the goals as a list.
        String tasks = String.join(",", goals);
        jobManagerService.execute(cancelable -> {
            // Maven runs inside LoggerOutputStream.interceptStdOut with the client logger; the
            // callable returns null, so the job carries no value and the result reaches callers
            // only as the logged string.
            return LoggerOutputStream.interceptStdOut(loggerService, () -> {
                final MavenExecutionResult executionResult = mavenRunner.executeWithPom(pom.toPath(), Arrays.asList(goals));
                loggerService.logInfo("Maven execution result: " + executionResult);
                return null;
            });
        }, "[Maven Task] " + tasks, "Executing maven tasks: " + tasks);
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        this.loggerService = context.loggerFactory().createLogger(MavenBuildComponent.class);
        this.jobManagerService = projectKind.toolingService(JobManagerService.class);
    }
}
