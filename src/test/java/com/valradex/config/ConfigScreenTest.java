/*
 * Drives the settings screen through the host game in its own JVM, clicking fields, typing into
 * them and pressing Save or Cancel, then checks both config.json and what the reopened screen
 * draws. Each test starts on a fresh game folder, so no config.json exists until something writes
 * one.
 */
package com.valradex.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valradex.Play;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    /**
     * Click places on the 640x360 settings screen; a text field has to be clicked before "type",
     * since the host types only into the focused field.
     */
    private static final String STORE_INVENTORY = "click 200 60";
    private static final String MAX_DEATHS = "click 200 140";
    private static final String IGNORED_SERVERS = "click 400 140";
    private static final String SAVE = "click 250 330";
    private static final String CANCEL = "click 350 330";

    /** Job 13: staged changes are written and applied on Save; max deaths is clamped, non-numbers ignored. */
    @Test
    void saveWritesAndAppliesTheStagedSettings() throws Exception {
        Play play = new Play();
        // The stored value is expected to be 1000, so "type 5000" is clamped down and the later
        // "type abc" leaves it as it was.
        String out = play.run("world W", "key K", Play.SETTINGS, STORE_INVENTORY, MAX_DEATHS, "type 5000", "type abc",
                IGNORED_SERVERS, "type a.example.net , b.example.net", SAVE, "show", Play.SETTINGS, "show");

        JsonObject config = JsonParser.parseString(play.read("config.json")).getAsJsonObject();
        assertEquals(1000, config.get("maxStoredDeaths").getAsInt());
        assertFalse(config.get("storeInventorySnapshots").getAsBoolean());
        assertEquals("[\"a.example.net\",\"b.example.net\"]", config.get("ignoredServers").toString());
        // Text before the first "> show" lands in element 0, so shows[1] is the ledger shown after
        // Save and shows[2] the reopened settings screen.
        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("\"Death Ledger\""), shows[1]);
        assertTrue(shows[2].contains("\"Save inventory: OFF\"") && shows[2].contains("\"1000\""), shows[2]);
    }

    @Test
    void cancelDiscardsTheStagedSettings() throws Exception {
        Play play = new Play();
        String out = play.run("world W", "key K", Play.SETTINGS, STORE_INVENTORY, CANCEL, Play.SETTINGS, "show");

        // Cancel writes no file at all, not even one holding the defaults.
        assertFalse(Files.exists(play.file("config.json")));
        assertTrue(Play.lastShow(out).contains("\"Save inventory: ON\""), out);
    }
}
