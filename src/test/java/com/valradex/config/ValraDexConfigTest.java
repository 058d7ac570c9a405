/*
 * Checks that the mod starts and that a missing, empty or cut-off config.json each give the
 * default settings on the settings screen.
 */
package com.valradex.config;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valradex.Play;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;

class ValraDexConfigTest {

    /** Job 1: the mod loads, K opens the ledger, and a missing, empty or broken config gives the defaults. */
    @ParameterizedTest
    @NullSource
    @ValueSource(strings = {"", "{\"maxStoredDeaths\": "})
    void missingEmptyOrBrokenConfigGivesDefaults(String configText) throws Exception {
        Play play = new Play();
        // The null case leaves the file absent; the other two write "" and an object that ends
        // after its first key.
        if (configText != null) play.write("config.json", configText);

        String out = play.run("world W", "key K", Play.SETTINGS, "show");

        assertTrue(out.contains("[ValraDex] Ready."), out);
        String settings = Play.lastShow(out);
        for (String shown : new String[] {"Save inventory: ON", "Death toast: ON", "Compact mode: OFF",
                "Clear on leave: OFF", "\"100\""}) {
            assertTrue(settings.contains(shown), shown + " in " + settings);
        }
    }
}
