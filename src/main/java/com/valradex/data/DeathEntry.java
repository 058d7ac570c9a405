/*
 * Records one player death. create fills in a random UUID and the current instant and stores an
 * unmodifiable copy of the inventory list, so later changes to the caller's list do not reach the
 * entry. formatCoordinates prints the block position as x, y, z.
 */
package com.valradex.data;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public record DeathEntry(
        UUID id,
        Instant timestamp,
        String dimensionId,
        class_2338 position,
        String deathMessage,
        List<ItemStackSnapshot> inventorySnapshot,
        int experienceLevel,
        String serverAddress
) {
    public static DeathEntry create(
            String dimensionId,
            class_2338 position,
            String deathMessage,
            List<ItemStackSnapshot> inventorySnapshot,
            int experienceLevel,
            String serverAddress
    ) {
        return new DeathEntry(
                UUID.randomUUID(),
                Instant.now(),
                dimensionId,
                position,
                deathMessage,
                List.copyOf(inventorySnapshot),
                experienceLevel,
                serverAddress
        );
    }

    /**
     * Formats the stored coordinates as a readable string (e.g. "123, 64, -456").
     */
    public String formatCoordinates() {
        // For a position of 10, 64, -5 this gives "10, 64, -5".
        return "%d, %d, %d".formatted(position.method_10263(), position.method_10264(), position.method_10260());
    }
}
