/*
 * Supplies the WeaveService instances the adapter drives through each lifecycle phase for a
 * project.
 */
package com.calralia.contribution.project;

import java.util.List;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.services.WeaveService;

public interface WeaveServiceManager {

    List<WeaveService> servicesFor(Project project);

}
