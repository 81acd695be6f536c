/*
 * Builds the path of the pom.xml file directly inside a project's location directory, without
 * checking that the file exists.
 */
package com.calralia.contribution.maven.utils;

import java.io.File;
import java.nio.file.Path;

import org.mule.dx.platform.api.project.Project;

public class PomUtils {
	
	public static File getPom(Project project) {
		return new File(Path.of(project.getLocation()).toFile(), "pom.xml");
	}

}
