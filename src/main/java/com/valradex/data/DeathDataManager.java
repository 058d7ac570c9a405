package com.valradex.data;

import com.valradex.config.ValraDexConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton holding the newest-first list for one server key at a time. The list is trimmed to
 * maxStoredDeaths on every add.
 */
@Environment(EnvType.CLIENT)
public final class DeathDataManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeathDataManager.class);

    private static final DeathDataManager INSTANCE = new DeathDataManager();

    /** One writer, so saves land in the order they were made. */
    private static final ExecutorService IO =
            Executors.newSingleThreadExecutor(Thread.ofVirtual().name("valradex-io").factory());

    private final JsonDeathStorage storage;
    private final List<DeathEntry> entries = new ArrayList<>();
    /**
     * Until onJoin runs, saves go under the key "unknown".
     */
    private String currentServerKey = "unknown";

    private DeathDataManager() {
        // storageDir = <config dir>/valradex/deaths/
        Path storageDir = getStorageDir();
        this.storage = new JsonDeathStorage(storageDir);
    }

    public static DeathDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called when the player connects to a server or singleplayer world.
     *
     * @param serverKey e.g. a server address or a singleplayer world name
     */
    public void onJoin(String serverKey) {
        this.currentServerKey = serverKey;
        // Replaces rather than merges, so entries from the previous context never carry over.
        this.entries.clear();
        this.entries.addAll(storage.load(serverKey));
        LOGGER.info("[ValraDex] Loaded {} entries for context '{}'", entries.size(), serverKey);
    }

    /**
     * Called when the player disconnects. If streamer mode is active, clears
     * the history of the current context and saves the empty list.
     */
    public void onDisconnect() {
        if (ValraDexConfig.getInstance().clearOnDisconnect()) {
            entries.clear();
            // Queued behind any pending write and waited for on the calling thread, unlike
            // persistAsync. Without clearOnDisconnect nothing is written here, since every change
            // was already saved when it was made.
            CompletableFuture.runAsync(() -> storage.save(currentServerKey, entries), IO)
                    .join(); // Persist empty state
            LOGGER.info("[ValraDex] Cleared history on disconnect (streamer mode).");
        }
    }

    // =========================================================
    // CRUD operations
    // =========================================================

    /**
     * Adds a death record, trims to the configured maximum and persists in the background.
     */
    public void addDeath(DeathEntry entry) {
        entries.addFirst(entry); // Newest first
        // The limit is read on each add, so lowering it trims only at the next death. For example,
        // 100 entries with max 50 becomes 101, then 51 are dropped.
        int max = ValraDexConfig.getInstance().maxStoredDeaths();
        while (entries.size() > max) {
            entries.removeLast();
        }
        persistAsync();
    }

    /**
     * Returns an unmodifiable view of all death entries (newest first).
     */
    public List<DeathEntry> getDeaths() {
        // A read-only view, not a copy, so it reflects later changes.
        return Collections.unmodifiableList(entries);
    }

    /**
     * Returns the most recent death, if any.
     */
    public Optional<DeathEntry> getLastDeath() {
        return entries.isEmpty() ? Optional.empty() : Optional.of(entries.getFirst());
    }

    /**
     * Removes a specific death entry by its ID.
     */
    public void deleteDeath(UUID id) {
        boolean removed = entries.removeIf(e -> e.id().equals(id));
        if (removed) {
            persistAsync();
        }
    }

    /**
     * Clears all death records for the current server.
     */
    public void clearHistory() {
        entries.clear();
        persistAsync();
    }

    private void persistAsync() {
        String key = currentServerKey;
        // The key and a copy of the list are captured now, so a later onJoin or edit cannot change
        // what this write saves.
        List<DeathEntry> snapshot = List.copyOf(entries);
        IO.execute(() -> storage.save(key, snapshot));
    }

    // =========================================================
    // Helpers
    // =========================================================

    private static Path getStorageDir() {
        return FabricLoader.getInstance()
                .getConfigDir()
                .resolve("valradex")
                .resolve("deaths");
    }
}
