/*
 * PF4J plugin entry point: the plugin manager constructs it with its wrapper and calls start and
 * stop, which here only write an info log line.
 */
package com.calralia.contribution;

import java.util.logging.Logger;

import org.pf4j.Plugin;
import org.pf4j.PluginWrapper;

public class DWStandalonePlugin extends Plugin {

    private Logger LOGGER = Logger.getLogger(DWStandalonePlugin.class.getName());

    public DWStandalonePlugin(PluginWrapper wrapper) {
        super(wrapper);
    }

    @Override
    public void start() {
        LOGGER.info("DWStandalonePlugin started");
    }

    @Override
    public void stop() {
        LOGGER.info("DWStandalonePlugin stoped");
    }
}
