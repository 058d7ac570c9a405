package com.valradex.integration;

import com.valradex.data.DeathEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple helper for optional minimap mod integrations.
 *
 * <p>Implementations for JourneyMap and Xaero's Minimap are “best-effort” —
 * they check for the mod's API class when a waypoint is requested and are
 * skipped if it is absent.</p>
 *
 * <p>This interface is intentionally minimal. Implementations should not
 * hard-require their respective mod APIs to avoid classpath errors.</p>
 */
@Environment(EnvType.CLIENT)
public interface MinimapIntegration {

    /**
     * Interface fields are implicitly static and final, so this one logger is shared by the
     * helper.
     */
    Logger LOGGER = LoggerFactory.getLogger(MinimapIntegration.class);

    /**
     * Attempt to create a waypoint on the minimap at {@code pos}.
     *
     * @param label human-readable label shown on the waypoint
     * @param pos   world position to mark
     * @param color the ARGB colour of the waypoint
     */
    void createWaypoint(String label, class_2338 pos, int color);

    /**
     * Returns {@code true} if the required mod API is present on the classpath.
     */
    boolean isAvailable();

    // ── Static helper — call this from anywhere ─────────────────────────────

    /**
     * Try all available integrations in priority order (JourneyMap first,
     * then Xaero's Minimap). Logs to {@link #LOGGER} if none is found.
     *
     * @param entry death entry whose position to mark
     */
    static void trySetWaypoint(DeathEntry entry) {
        // Each mod has to pass isModLoaded and then isAvailable. The first success returns, so at
        // most one waypoint is made. JourneyMap wins if both mods are present.
        FabricLoader loader = FabricLoader.getInstance();
        String label = "Death: " + entry.formatCoordinates();
        class_2338 pos = entry.position();
        // Opaque ARGB, with alpha 0xFF in the top byte.
        int color = 0xFFFF4444;

        // JourneyMap
        if (loader.isModLoaded("journeymap")) {
            try {
                JourneyMapIntegration jm = new JourneyMapIntegration();
                if (jm.isAvailable()) {
                    jm.createWaypoint(label, pos, color);
                    return;
                }
            } catch (Exception e) {
                // A failure here is logged and the helper then tries Xaero's Minimap.
                LOGGER.warn("[ValraDex] JourneyMap integration failed", e);
            }
        }

        // Xaero's Minimap
        if (loader.isModLoaded("xaeros_minimap")) {
            try {
                XaerosIntegration xm = new XaerosIntegration();
                if (xm.isAvailable()) {
                    xm.createWaypoint(label, pos, color);
                    return;
                }
            } catch (Exception e) {
                LOGGER.warn("[ValraDex] Xaero's Minimap integration failed", e);
            }
        }

        // This is reached when neither mod is loaded, neither is available, or both attempts
        // threw.
        LOGGER.info("[ValraDex] No minimap mod available; waypoint not created.");
    }
}
