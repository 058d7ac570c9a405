package com.valradex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valradex.Play;

import org.junit.jupiter.api.Test;

class ValraDexScreenTest {

    /** Job 5: K opens the ledger with a row per death and an empty detail panel. */
    @Test
    void keyOpensTheLedger() throws Exception {
        String shown = Play.lastShow(new Play().run("world W", "pos 1 64 2", "die", "respawn", "key K", "show"));

        for (String text : new String[] {"\"Death Ledger\"", "\"Where, how and with what you died\"",
                "\"Unknown cause\" @18,60", "\"1, 64, 2\" @", "\"Select a death to see its details\""}) {
            assertTrue(shown.contains(text), text + " in " + shown);
        }
    }

    /** Job 6: a clicked row's details, read back in a new session; a hovered item's tooltip is its custom name. */
    @Test
    void clickedRowShowsItsDetails() throws Exception {
        Play play = new Play();
        play.run("world W", "pos 10 70 -5", "give 5 minecraft:torch 16", "give 39 minecraft:iron_helmet 1 Lucky Hat",
                "xp 7", "dim minecraft:the_nether", "chat Steve burned", "die", "respawn");
        String shown = Play.lastShow(play.run("world W", "key K", Play.FIRST_ROW, "click 361 177", "show"));

        for (String text : new String[] {"\"Steve burned\" @338,48", "\"Time\"", "\"The Nether\"",
                "\"10, 70, -5\" @338", "\"XP Level\"", "\"7\"", "\"Items Lost: 2\"",
                "item minecraft:torch @339,173", "count 16", "item minecraft:iron_helmet @357,173",
                "tooltip \"Lucky Hat\""}) {
            assertTrue(shown.contains(text), text + " in " + shown);
        }
    }

    /** Job 13: compact mode, saved in the settings, makes the rows one short line. */
    @Test
    void compactModeMakesRowsOneShortLine() throws Exception {
        String out = new Play().run("world W", "chat Steve drowned", "die", "respawn", "chat Steve burned", "die",
                "respawn", "key K", "show", Play.SETTINGS, "click 200 90", "click 250 330", "show");

        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("\"Steve burned\" @18,60") && shows[1].contains("\"Steve drowned\" @18,88"), shows[1]);
        assertFalse(shows[2].contains("Steve burned") || shows[2].contains("Steve drowned"), shows[2]);
        assertTrue(shows[2].contains("\" @18,65"), "second row's time one short row down: " + shows[2]);
    }

    /** Job 14: Close and Escape go back to the screen before. */
    @Test
    void closeAndEscapeReturnToTheScreenBefore() throws Exception {
        String out = new Play().run("world W", "key K", Play.CLOSE, "show",
                "key K", Play.SETTINGS, "key ESCAPE", "show", "key ESCAPE", "show");

        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("[screen] none"), shows[1]);
        assertTrue(shows[2].contains("\"Death Ledger\""), shows[2]);
        assertTrue(shows[3].contains("[screen] none"), shows[3]);
    }
}
