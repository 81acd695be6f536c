/*
 * Service locating sample data on disk: a folder per mapping, and an input's file by mapping,
 * input name and prefix.
 */
package org.mule.weave.extension.api.services.sample;

import java.io.File;

import org.mule.weave.extension.api.services.WeaveService;

public interface WeaveSampleDataResourcesService extends WeaveService {

  File getSampleDataFolder(String mapping);

  File getInputSampleData(String mapping, String inputName, String prefix);
}
