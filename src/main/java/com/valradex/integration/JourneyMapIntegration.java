package com.valradex.integration;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optional JourneyMap integration.
 *
 * <p>JourneyMap is a soft dependency — availability is detected by looking up
 * its API class on the classpath. Waypoint creation currently only logs the
 * request.</p>
 */
@Environment(EnvType.CLIENT)
public class JourneyMapIntegration implements MinimapIntegration {

    private static final Logger LOGGER = LoggerFactory.getLogger(JourneyMapIntegration.class);
    private static final String API_CLASS = "journeymap.client.api.IClientAPI";

    @Override
    public boolean isAvailable() {
        // This checks by name, so there is no compile-time link to JourneyMap. Class.forName also
        // initialises the class when it is found.
        try {
            Class.forName(API_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * label and color are accepted but not used here; only pos is logged.
     */
    @Override
    public void createWaypoint(String label, class_2338 pos, int color) {
        // No JourneyMap API call is made yet; the request is only logged.
        LOGGER.info("[ValraDex] JourneyMap waypoint requested at {} — implement API call here.", pos);
    }
}
