/*
 * Creates the empty BAT metadata provider for a project. The BAT nature is handed to the base
 * factory's constructor, and create itself performs no check of its own.
 */
package com.calralia.contribution.bat.metadata;

import com.google.inject.Singleton;
import com.calralia.contribution.bat.project.BatProjectInitializer;

import org.mule.dx.platform.api.project.Project;
import org.mule.weave.extension.api.component.metadata.BaseMetadataProviderComponentFactory;
import org.mule.weave.extension.api.component.metadata.WeaveMetadataProviderComponent;

@Singleton
public class BatMetadataProviderComponentFactory extends BaseMetadataProviderComponentFactory {

    public BatMetadataProviderComponentFactory() {
        super(BatProjectInitializer.BAT_NATURE);
    }

    @Override
    public WeaveMetadataProviderComponent create(Project project) {
        // A new instance per call; it holds no state.
        return new BatMetadataProviderComponent();
    }
}
