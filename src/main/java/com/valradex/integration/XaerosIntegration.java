package com.valradex.integration;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optional Xaero's Minimap integration.
 *
 * <p>Availability is detected by looking up
 * {@code xaero.hud.minimap.waypoint.WaypointManager} on the classpath, so the mod
 * stays a soft dependency.</p>
 *
 * <p>The waypoint is sent as a chat command rather than through the Xaero API.</p>
 */
@Environment(EnvType.CLIENT)
public class XaerosIntegration implements MinimapIntegration {

    private static final Logger LOGGER = LoggerFactory.getLogger(XaerosIntegration.class);
    private static final String API_CLASS = "xaero.hud.minimap.waypoint.WaypointManager";

    @Override
    public boolean isAvailable() {
        try {
            Class.forName(API_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void createWaypoint(String label, class_2338 pos, int color) {
        class_310 client = class_310.method_1551();
        // Without a player, nothing is logged or sent.
        if (client.field_1724 == null) return;

        // Fields: name (colons replaced), x, y, z, followed by fixed flags
        String cmd = ("xaero-waypoint:%s:%d:%d:%d:1:false:gui.xaero_default")
                .formatted(label.replace(":", "_"),
                           pos.method_10263(), pos.method_10264(), pos.method_10260());

        // The command is logged before sending, so the exact text shows up even if sending throws.
        LOGGER.info("[ValraDex] Sending Xaero waypoint command: {}", cmd);
        client.field_1724.field_3944.method_45729(cmd);
    }
}
