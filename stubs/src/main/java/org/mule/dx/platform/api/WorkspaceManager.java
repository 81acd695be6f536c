// Stand-in for the platform API: the projects registered in the workspace.
package org.mule.dx.platform.api;

import com.google.inject.Singleton;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.mule.dx.platform.api.project.Project;

@Singleton
public class WorkspaceManager {

  private final List<Project> projects = new CopyOnWriteArrayList<>();

  public Collection<Project> getProjects() {
    return List.copyOf(projects);
  }

  public void addProject(Project project) {
    projects.add(project);
  }
}
