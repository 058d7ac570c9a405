/*
 * Uses the JSON death store directly on a temporary folder: saving and loading per key, a second
 * instance reading the first one's file, and falling back to the .bak copy when the main file is
 * damaged.
 */
package com.valradex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonDeathStorageTest {

    @TempDir
    Path dir;

    private static DeathEntry death(String message) {
        return DeathEntry.create("minecraft:the_nether", new class_2338(1, -2, 3), message,
                List.of(new ItemStackSnapshot("minecraft:torch", 16, "", 3)), 5, "play.example.net:25565");
    }

    @Test
    void historyReadsBackForItsKeyOnly() {
        JsonDeathStorage storage = new JsonDeathStorage(dir);
        DeathEntry entry = death("Steve drowned");
        storage.save("play.example.net:25565", List.of(entry));

        // A new instance on the same folder reads the saved file, and a key that was never saved
        // loads as an empty list.
        assertEquals(List.of(entry), new JsonDeathStorage(dir).load("play.example.net:25565"));
        assertEquals(List.of(), storage.load("other.example.net:25565"));
    }

    @Test
    void brokenFileFallsBackToTheBackup() throws Exception {
        JsonDeathStorage storage = new JsonDeathStorage(dir);
        DeathEntry first = death("Steve drowned");
        storage.save("world", List.of(first));
        // After this second save, world.json.bak holds the first save's list, which is what load
        // returns once world.json is cut off.
        storage.save("world", List.of(death("Steve burned"), first));
        Files.writeString(dir.resolve("world.json"), "{\"deaths\": [ {");

        assertEquals(List.of(first), storage.load("world"));

        // With both files unreadable, load gives an empty list and does not throw.
        Files.writeString(dir.resolve("world.json.bak"), "");
        assertTrue(storage.load("world").isEmpty());
    }
}
