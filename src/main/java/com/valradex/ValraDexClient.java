package com.valradex;

import com.valradex.config.ValraDexConfig;
import com.valradex.event.ClientConnectionHandler;
import com.valradex.event.DeathDetector;
import com.valradex.gui.ValraDexScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-side mod initializer for ValraDex.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Register the "open ledger" key binding.</li>
 *   <li>Open {@link ValraDexScreen} when the key is pressed and no other screen is open.</li>
 *   <li>Create and register the {@link DeathDetector}.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class ValraDexClient implements ClientModInitializer {

    /**
     * Also used as the config and storage folder name and the translation key prefix.
     */
    public static final String MOD_ID = "valradex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Both fields are set once in onInitializeClient and stay null until it runs.
     */
    private static class_304 openLedgerKey;
    private static DeathDetector deathDetector;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[ValraDex] Initializing...");

        // Force config load
        ValraDexConfig.getInstance();

        // Register keybind: K key, in its own "ValraDex" category
        openLedgerKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.valradex.open",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "ValraDex"
        ));

        // Register the death detector hooks
        deathDetector = new DeathDetector();
        deathDetector.register();

        // Register multiplayer join/disconnect hooks
        ClientConnectionHandler.register();

        // Open ledger screen when key is pressed
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Keeps calling method_1436 until it returns false, so nothing is left over for the
            // next tick.
            while (openLedgerKey.method_1436()) {
                // When field_1755 is not null the result is still consumed and no screen is
                // opened.
                if (client.field_1755 == null) {
                    // The ledger screen is always given a null parent here.
                    client.method_1507(new ValraDexScreen(null));
                }
            }
        });

        LOGGER.info("[ValraDex] Ready. Press the configured key to open the ledger.");
    }

    /**
     * Returns null if called before onInitializeClient has run.
     */
    public static DeathDetector getDeathDetector() {
        return deathDetector;
    }
}
