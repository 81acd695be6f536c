/*
 * Runs Maven goals against one project POM for the build manager's three actions: build,
 * buildWithTests and deploy each pass a fixed pair of goals, starting with clean, to executeGoals.
 * executeGoals submits a job to the JobManagerService. Inside the job, the Maven run is wrapped by
 * LoggerOutputStream.interceptStdOut with the client logger, and the execution result is logged as
 * info.
 */
package com.calralia.contribution.maven.components;

import java.io.File;
import java.util.Arrays;

import org.mule.dx.platform.api.maven.Maven;
import org.mule.dx.platform.api.maven.MavenExecutionResult;
import org.mule.weave.lsp.jobs.JobManagerService;
import org.mule.weave.lsp.project.components.BuildManager;
import org.mule.weave.lsp.services.ClientLogger;
import org.mule.weave.lsp.utils.LoggerOutputStream;

public class DataWeaveMavenBuildManager implements BuildManager {
    private final Maven mavenRunner;
    private final File pom;
    private final ClientLogger loggerService;
    private final JobManagerService jobManagerService;

    public DataWeaveMavenBuildManager(Maven mavenRunner, File pom, ClientLogger loggerService, JobManagerService jobManagerService) {
        this.mavenRunner = mavenRunner;
        this.pom = pom;
        this.loggerService = loggerService;
        this.jobManagerService = jobManagerService;
    }

    @Override
    public void build() {
        executeGoals("clean", "compile");
    }

    @Override
    public void buildWithTests() {
        executeGoals("clean", "test-compile");
    }

    @Override
    public void deploy() {
        executeGoals("clean", "deploy");
    }

    private void executeGoals(String... goals) {
        // The joined string only labels the job. For example, clean and compile give the title
        // "[Maven Task] clean,compile", while Maven receives the goals as a separate list.
        String tasks = String.join(",", goals);
        jobManagerService.execute(cancelable -> LoggerOutputStream.interceptStdOut(loggerService, () -> {
            MavenExecutionResult executionResult = mavenRunner.executeWithPom(pom.toPath(), Arrays.asList(goals));
            loggerService.logInfo("Maven execution result: " + executionResult);
            return null;
        }), "[Maven Task] " + tasks, "Executing maven tasks: " + tasks);
    }
}
