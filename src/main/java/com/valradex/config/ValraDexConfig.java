/*
 * Holds the mod's settings as an immutable record with one lazily loaded shared instance.
 * getInstance reads <config dir>/valradex/config.json through Gson on first use and falls back to
 * defaults when the file is missing, parses to null or throws. save replaces the shared instance
 * and then writes the record as pretty-printed JSON.
 */
package com.valradex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public record ValraDexConfig(
        int maxStoredDeaths,
        boolean storeInventorySnapshots,
        boolean includeTimestamp,
        boolean showDeathToast,
        boolean compactMode,
        boolean clearOnDisconnect,
        String[] ignoredServers) {

    public static ValraDexConfig defaults() {
        // Defaults: 100 stored deaths, inventory snapshots, timestamps and toasts on, compact mode
        // and clear-on-disconnect off, and no ignored servers.
        return new ValraDexConfig(100, true, true, true, false, false, new String[0]);
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ValraDexConfig.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ValraDexConfig instance = null;

    /**
     * Returns the current in-memory configuration, loading from disk the first
     * time this is called.
     */
    public static ValraDexConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Saves {@code config} to disk and makes it the active instance.
     */
    public static void save(ValraDexConfig config) {
        // Set before writing, so a failed write only logs and the new settings stay active until
        // restart.
        instance = config;
        try {
            Files.createDirectories(configPath().getParent());
            Files.writeString(configPath(), GSON.toJson(config));
        } catch (IOException e) {
            LOGGER.error("[ValraDex] Failed to save config", e);
        }
    }

    // =========================================================
    // Internal
    // =========================================================

    private static ValraDexConfig load() {
        Path path = configPath();
        if (!Files.exists(path)) {
            return defaults();
        }
        try {
            String json = Files.readString(path);
            ValraDexConfig loaded = GSON.fromJson(json, ValraDexConfig.class);
            // Gson yields null for empty file content, which also falls back to defaults.
            return loaded != null ? loaded : defaults();
        } catch (Exception e) {
            LOGGER.warn("[ValraDex] Failed to load config, using defaults", e);
            return defaults();
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance()
                .getConfigDir()
                .resolve("valradex")
                .resolve("config.json");
    }
}
