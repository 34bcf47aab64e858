/*
 * Fabric common entry point; its only work is a startup log line.
 */
package com.example.renderdistancetoggle;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderDistanceToggleMod implements ModInitializer {
    /**
     * Mod ID string, also used to name loggers in other classes.
     */
    public static final String MOD_ID = "renderdistancetoggle";
    /**
     * Logger named after MOD_ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("RenderDistanceToggle initialized!");
    }
}
