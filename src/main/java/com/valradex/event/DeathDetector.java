package com.valradex.event;

import com.valradex.config.ValraDexConfig;
import com.valradex.data.DeathDataManager;
import com.valradex.data.DeathEntry;
import com.valradex.data.ItemStackSnapshot;
import com.valradex.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks player health/position each tick and captures death events.
 *
 * Detection logic:
 *   - Each tick, read the player's dead flag and health.
 *   - If the player is dead or health is 0 or below we capture a snapshot immediately (ALIVE -> DYING).
 *   - We remain in DYING phase until the player is alive with health > 0 again (respawn confirmed).
 *   - On respawn the pending DeathEntry is written to DeathDataManager.
 *
 * Position tracking:
 *   - lastSafePosition is sampled every tick while the player's Y is above 0.
 *   - When capturing a death we use lastSafePosition instead of the raw death position
 *     if the death position is below y=-128.
 */
@Environment(EnvType.CLIENT)
public final class DeathDetector {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeathDetector.class);

    // ─── State Machine ───────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    private enum PlayerState {
        ALIVE,
        /** Death detected; waiting for respawn before saving. */
        DYING
    }

    /**
     * State is per instance. Only onTick moves it between ALIVE and DYING.
     */
    private PlayerState state = PlayerState.ALIVE;

    // ─── Captured Death Data ──────────────────────────────────────────────────

    private class_2338 capturedPosition;
    private List<ItemStackSnapshot> capturedInventory;
    private int capturedXpLevel;
    private String capturedDimension;
    private String capturedDeathMessage;

    // ─── Position Tracking ───────────────────────────────────────────────────

    /** Last known position with Y above 0. */
    private class_2338 lastSafePosition = class_2338.field_10980; // field_10980 == ORIGIN
    private static final int VOID_THRESHOLD = -128;

    // Cached inventory from the most-recent alive tick (used for snapshot at death).
    private List<ItemStackSnapshot> cachedInventory = new ArrayList<>();

    // Most recent chat message mentioning the player, received before death was detected.
    private String recentChatReason = "";
    /**
     * At 0, the 2000 ms window in captureDeathSnapshot never matches until some chat line has been
     * seen.
     */
    private long recentChatTime = 0;

    // ─── Registration ─────────────────────────────────────────────────────────

    public void register() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
        
        // Listen to game messages
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            // Messages with overlay set to true are ignored.
            if (!overlay) {
                String text = message.getString();
                // If it looks like a death message (contains the player's name)
                class_746 player = class_310.method_1551().field_1724;
                // This is a plain substring test on the player's name. Any line containing the
                // name counts, and a short name matches more lines.
                if (player != null && text.contains(player.method_5477().getString())) {
                    // While DYING, updateDeathMessage only fills an empty or "You died!" message,
                    // so the first matching line after death wins.
                    if (state == PlayerState.DYING) {
                        // We are in the process of dying, this is likely the death message
                        updateDeathMessage(text);
                    } else {
                        // Potential early death reason
                        recentChatReason = text;
                        recentChatTime = System.currentTimeMillis();
                    }
                }
            }
        });
    }

    // ─── Tick Handler ─────────────────────────────────────────────────────────

    private void onTick(class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            // Leaving the world drops a pending DYING state without saving. The captured fields
            // stay until the next capture overwrites them.
            state = PlayerState.ALIVE;
            return;
        }

        // Skip if not fully in-game
        if (client.method_1562() == null) return;

        // Update last safe position (only when above y=0)
        if (player.method_23318() > 0) {
            // The test is strictly above 0. Until one such sample, lastSafePosition stays at
            // field_10980, and a void death then records that.
            lastSafePosition = player.method_24515();
        }

        switch (state) {
            case ALIVE -> handleAliveState(player, client);
            case DYING -> handleDyingState(player);
        }
    }

    private void handleAliveState(class_746 player, class_310 client) {
        // Either signal starts a capture, so a tick with health at 0 but the flag still clear
        // counts as a death.
        boolean dead = player.method_29504()
                || player.method_6032() <= 0;

        if (dead) {
            LOGGER.debug("[ValraDex] Death transition detected at {}", player.method_24515());
            captureDeathSnapshot(player, client);
            state = PlayerState.DYING;
        } else {
            // Keep the inventory cache fresh while alive
            cacheInventory(player);
        }
    }

    private void cacheInventory(class_746 player) {
        ValraDexConfig cfg = ValraDexConfig.getInstance();
        // With snapshots off, cachedInventory keeps its last value: empty at start, or the
        // inventory from before the option was turned off.
        if (!cfg.storeInventorySnapshots()) return;

        List<ItemStackSnapshot> snap = new ArrayList<>();
        class_1661 inv = player.method_31548();

        for (int i = 0; i < inv.field_7547.size(); i++) {
            ItemStackSnapshot s = ItemStackSnapshot.of(inv.field_7547.get(i), i);
            if (!s.isEmpty()) snap.add(s);
        }
        for (int i = 0; i < inv.field_7548.size(); i++) {
            // Slots 0 and up come from field_7547, slots 36 and up from field_7548, and slot 40 is
            // the offhand. DeathDetailPanel.slotIndexToName relies on these exact numbers to
            // restore items.
            ItemStackSnapshot s = ItemStackSnapshot.of(inv.field_7548.get(i), 36 + i);
            if (!s.isEmpty()) snap.add(s);
        }
        // Offhand - use the direct field
        ItemStackSnapshot off = ItemStackSnapshot.of(inv.field_7544.getFirst(), 40);
        if (!off.isEmpty()) snap.add(off);

        // The cache is refreshed only on alive ticks, so the snapshot is the inventory from the
        // tick before death was seen.
        cachedInventory = snap;
    }

    private void handleDyingState(class_746 player) {
        // Health recovered — player has respawned.
        if (!player.method_29504() && player.method_6032() > 0) {
            LOGGER.info("[ValraDex] Respawn confirmed — saving death entry.");
            saveDeathEntry();
            state = PlayerState.ALIVE;
        }
    }

    // ─── Snapshot Capture ─────────────────────────────────────────────────────

    private void captureDeathSnapshot(class_746 player, class_310 client) {
        // Use lastSafePosition if current death position is in the void
        class_2338 rawPos = player.method_24515();
        // A death at y=-200 records lastSafePosition. A death at y=-100 records the raw position.
        capturedPosition = rawPos.method_10264() < VOID_THRESHOLD ? lastSafePosition : rawPos;

        class_638 world = client.field_1687;
        capturedDimension = world != null
                ? world.method_27983().method_29177().toString()
                : "minecraft:overworld";

        capturedInventory = new ArrayList<>(cachedInventory);
        capturedXpLevel = player.field_7520;
        
        capturedDeathMessage = "";
        // Chat seen less than 2000 ms before capture becomes the cause. A message at t=1000 counts
        // for a death at t=2900 but not at t=3000.
        if (System.currentTimeMillis() - recentChatTime < 2000) {
            capturedDeathMessage = recentChatReason;
        }
    }

    // ─── Persistence ──────────────────────────────────────────────────────────

    private void saveDeathEntry() {
        // capturedPosition is null after a completed save, so a second save without a new capture
        // does nothing.
        if (capturedPosition == null) {
            LOGGER.warn("[ValraDex] No captured position, skipping death save.");
            return;
        }

        class_310 client = class_310.method_1551();

        // The key is read at respawn, not at death. A disconnect in between drops the entry
        // anyway, because onTick resets state.
        String serverKey = ClientConnectionHandler.getCurrentServerKey();
        // On a server from the ignore list nothing is recorded, saved or toasted.
        if ("ignored".equals(serverKey)) return;

        DeathEntry entry = DeathEntry.create(
                capturedDimension,
                capturedPosition,
                capturedDeathMessage,
                capturedInventory != null ? capturedInventory : List.of(),
                capturedXpLevel,
                serverKey
        );

        DeathDataManager.getInstance().addDeath(entry);
        showDeathToast(client, entry);

        // Clearing these marks the entry as consumed for the check at the top of this method.
        capturedPosition  = null;
        capturedInventory = null;
    }

    public void updateDeathMessage(String message) {
        if (state == PlayerState.DYING && message != null && !message.isEmpty()) {
            // "You died!" is treated as a placeholder that a later matching line may replace. Any
            // other message is kept.
            if (capturedDeathMessage == null || capturedDeathMessage.isEmpty() || capturedDeathMessage.equals("You died!")) {
                capturedDeathMessage = message;
            }
        }
    }

    private void showDeathToast(class_310 client,
                                DeathEntry entry) {
        // The option is read on every save, so toggling it takes effect without a restart.
        if (!ValraDexConfig.getInstance().showDeathToast()) return;
        client.method_1566()
                .method_1999(class_370.method_29047(
                        client,
                        class_370.class_9037.field_47588,
                        class_2561.method_43471("valradex.toast.newdeath"),
                        class_2561.method_43470(
                                TimeFormatter.formatShort(entry.timestamp()))));
    }
}
