/*
 * A build component whose build and test-build calls do nothing, shared through one static
 * instance.
 */
package com.calralia.contribution.common;

import org.mule.weave.extension.api.component.builder.WeaveBuildComponent;

public class DefaultBuilderComponent implements WeaveBuildComponent {

    public static DefaultBuilderComponent INSTANCE = new DefaultBuilderComponent();

    @Override
    public void build() {

    }

    @Override
    public void buildWithTests() {

    }
}
