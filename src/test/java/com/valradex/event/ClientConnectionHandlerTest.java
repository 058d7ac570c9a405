/*
 * Checks how the history key follows the joined world or server: address normalisation, ignored
 * servers, reading each context's history back in a later session, and clearing on leave.
 */
package com.valradex.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valradex.Play;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ClientConnectionHandlerTest {

    /** Job 2: a server's history is keyed by its normalised address. */
    @Test
    void serverDeathsAreKeyedByNormalisedAddress() throws Exception {
        Play play = new Play();
        String out = play.run("server LOCALHOST:25565", "die", "respawn");

        assertTrue(out.contains("Joined server context: '127.0.0.1:25565'"), out);
        assertEquals("127.0.0.1:25565",
                play.deaths("127.0.0.1_25565.json").get(0).getAsJsonObject().get("serverAddress").getAsString());
    }

    @Test
    void deathOnAnIgnoredServerIsNotRecorded() throws Exception {
        Play play = new Play();
        // The ignore entry is lower case while the joined address is partly upper case, so the
        // match must still hold after the address is normalised.
        play.config("\"ignoredServers\": [\"play.example.net\"]");
        String out = play.run("server PLAY.example.net", "die", "respawn", "key K", "show");

        assertFalse(out.contains("[toast]"), out);
        assertFalse(Play.lastShow(out).contains("Unknown cause"), out);
        // No deaths folder at all means nothing was written for the ignored server.
        assertFalse(Files.exists(play.file("deaths")), out);
    }

    /** Job 4: history is read back per context in a later session. */
    @Test
    void historyIsReadBackForItsOwnContextOnly() throws Exception {
        Play play = new Play();
        play.run("world A", "pos 1 64 2", "die", "respawn", "leave");
        // The second session opens the ledger in world B, closes it with Escape, then joins A; the
        // text between the first and last show is world B's frame.
        String out = play.run("world B", "key K", "show", "key ESCAPE", "world A", "key K", "show");

        String worldB = out.substring(out.indexOf("> show"), out.lastIndexOf("> show"));
        assertFalse(worldB.contains("1, 64, 2"), worldB);
        assertTrue(Play.lastShow(out).contains("1, 64, 2"), out);
    }

    @Test
    void leavingClearsTheHistoryOnlyWithClearOnDisconnect() throws Exception {
        Play play = new Play();
        play.config("\"clearOnDisconnect\": true");
        // The empty lines let ticks pass, so the respawn's save is written before leaving.
        play.run("world W", "die", "respawn", "", "", "", "", "leave");

        // With clearOnDisconnect set, leaving writes an empty main file while the backup keeps the
        // one death saved before.
        assertEquals(0, play.deaths("singleplayer-W.json").size());
        assertEquals(1, play.deaths("singleplayer-W.json.bak").size());
    }
}
