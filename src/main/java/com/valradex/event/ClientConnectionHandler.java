package com.valradex.event;

import com.valradex.config.ValraDexConfig;
import com.valradex.data.DeathDataManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to client-side connection events and maintains the current
 * server context key.  The key is used to scope death entries 1:1 with
 * the server a player died on.
 *
 * Key formats:
 *   Single-player : "singleplayer-<levelName>"
 *   Multiplayer   : "<normalised-address>"  (e.g. "127.0.0.1:25565")
 */
@Environment(EnvType.CLIENT)
public final class ClientConnectionHandler {

    /**
     * Deaths are saved under whatever key this class holds when the player respawns, so the key
     * must be current before DeathDetector saves.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientConnectionHandler.class);

    /** The currently active server context key; "unknown" when not in-game. */
    private static volatile String currentServerKey = "unknown";

    private ClientConnectionHandler() {}

    /** Returns the server context key for the current session. */
    public static String getCurrentServerKey() {
        return currentServerKey;
    }

    /** Register the Fabric event callbacks. */
    public static void register() {
        ClientPlayConnectionEvents.JOIN.register(ClientConnectionHandler::onJoin);
        ClientPlayConnectionEvents.DISCONNECT.register(ClientConnectionHandler::onDisconnect);
    }

    // ─── JOIN ────────────────────────────────────────────────────────────────

    private static void onJoin(class_634 handler, Object packetSender, class_310 client) {
        // The resolved key is assigned before the ignore check so the log line below can show the
        // address that matched.
        currentServerKey = resolveServerKey(handler, client);

        // Skip tracking if the server is in the ignore list.
        if (isIgnored(currentServerKey)) {
            LOGGER.info("[ValraDex] Server '{}' is in the ignore list; tracking disabled.", currentServerKey);
            // DeathDataManager.onJoin is not called for an ignored server. The key stays "ignored"
            // until disconnect, and DeathDetector records no death while it does.
            currentServerKey = "ignored";
            return;
        }

        LOGGER.info("[ValraDex] Joined server context: '{}'", currentServerKey);

        // Tell the data manager which server context is now active.
        DeathDataManager.getInstance().onJoin(currentServerKey);
    }

    // ─── DISCONNECT ──────────────────────────────────────────────────────────

    private static void onDisconnect(class_634 handler, class_310 client) {
        LOGGER.info("[ValraDex] Disconnecting from '{}'", currentServerKey);
        DeathDataManager.getInstance().onDisconnect();
        // This is reset after onDisconnect so that, between sessions, readers see "unknown" rather
        // than the last server.
        currentServerKey = "unknown";
    }

    // ─── Key Generation ──────────────────────────────────────────────────────

    /**
     * Produce a stable server key for the connection that just opened.
     * For single-player the key is "singleplayer-<levelName>".
     * For multi-player it is the normalised address from the server info.
     */
    private static String resolveServerKey(class_634 handler, class_310 client) {
        if (client.method_1496()) {
            // Use the level name so each world gets its own key.
            String levelName = client.method_1576() != null
                    ? client.method_1576().method_27728().method_150()
                    : "unknown";
            // Two world names that differ only in replaced characters share one key. For example,
            // "a b" and "a/b" both become "singleplayer-a_b".
            return "singleplayer-" + sanitize(levelName);
        }

        class_642 info = handler.method_45734();
        if (info != null) {
            return normalizeAddress(info.field_3761);
        }

        // This applies to a multiplayer connection with no server info, so all such sessions share
        // one key.
        return "remote-unknown";
    }

    /**
     * Normalises a Minecraft server address string to a consistent key:
     *   - lowercase
     *   - trimmed whitespace
     *   - leading minecraft:// or http(s):// prefix removed
     *   - "localhost" mapped to "127.0.0.1"
     *   - trailing slash removed
     *
     * Examples:
     *   "PLAY.SERVER.EXAMPLE"        → "play.server.example"
     *   "localhost:25565"            → "127.0.0.1:25565"
     */
    static String normalizeAddress(String raw) {
        // A null or blank address gives "unknown", the same value used while disconnected.
        if (raw == null || raw.isBlank()) return "unknown";

        String addr = raw.trim().toLowerCase();

        // Remove any leading minecraft:// or http(s):// protocol prefixes
        addr = addr.replaceFirst("^(minecraft://|https?://)", "");

        // Normalise localhost to explicit loopback IP
        addr = addr.replaceFirst("^localhost(?=[:/]|$)", "127.0.0.1");

        // Remove trailing slash
        if (addr.endsWith("/")) addr = addr.substring(0, addr.length() - 1);

        return addr;
    }

    /**
     * Returns {@code true} if the given normalised server key appears in the
     * config ignore list (case-insensitive).
     */
    private static boolean isIgnored(String serverKey) {
        String[] ignored = ValraDexConfig.getInstance().ignoredServers();
        for (String entry : ignored) {
            if (serverKey.equalsIgnoreCase(entry.trim())) return true;
        }
        return false;
    }

    /**
     * Replaces every character other than letters, digits, '.', '_' and '-' with an underscore.
     */
    private static String sanitize(String raw) {
        // The class is ASCII-only, so accented and other non-ASCII letters also become
        // underscores.
        return raw.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
