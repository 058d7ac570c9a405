/*
 * Opens the ledger on a recorded death and presses the detail panel's buttons, checking what the
 * host prints for the clipboard, toasts, the held item, chat and commands. Most tests share one
 * scenario, a death in the Nether at 10 70 -5 with nothing carried, and append their own lines to
 * it; with no items the buttons sit at the positions of Play's constants.
 */
package com.valradex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valradex.Play;

import org.junit.jupiter.api.Test;

class DeathDetailPanelTest {

    /** A death in the Nether at 10 70 -5 with nothing carried, then the ledger open on its row. */
    private static final String[] DEATH = {"world W", "pos 10 70 -5", "dim minecraft:the_nether", "chat Steve burned",
            "die", "respawn", "key K", Play.FIRST_ROW};

    /**
     * Puts DEATH's eight lines first and the given ones after, e.g. afterDeath("hand") gives nine
     * lines ending in "hand".
     */
    private static String[] afterDeath(String... lines) {
        String[] all = new String[DEATH.length + lines.length];
        System.arraycopy(DEATH, 0, all, 0, DEATH.length);
        System.arraycopy(lines, 0, all, DEATH.length, lines.length);
        return all;
    }

    /**
     * Each call makes a new Play, so it runs on a fresh game folder with no history from other
     * tests.
     */
    private static String play(String... lines) throws Exception {
        return new Play().run(afterDeath(lines));
    }

    /** Job 7. */
    @Test
    void copyPutsDimensionAndCoordinatesOnTheClipboard() throws Exception {
        String out = play(Play.COPY);

        // The clipboard holds the dimension path without its namespace, then x, y and z.
        assertTrue(out.contains("[clipboard] the_nether 10 70 -5"), out);
        assertTrue(out.contains("[toast] Coordinates copied | the_nether 10 70 -5"), out);
    }

    /** Job 8: a compass in the main hand becomes a lodestone compass for the death. */
    @Test
    void navigateTurnsTheHeldCompassTowardTheDeath() throws Exception {
        // The compass is given after the respawn, so it is held when Navigate is pressed, and the
        // recorded death still has no items, which keeps the buttons at their no-item places.
        String out = play("give 0 minecraft:compass 1", Play.NAVIGATE, "hand");

        // The tracker points at the Nether and the death's block position with tracked=true, and
        // the custom name starts with the death message.
        assertTrue(out.contains("[hand] minecraft:lodestone_tracker = class_9291[target=Optional[class_4208[dimension="
                + "ResourceKey[minecraft:dimension / minecraft:the_nether], pos=class_2338[x=10, y=70, z=-5]]], tracked=true]"), out);
        assertTrue(out.contains("[hand] minecraft:custom_name = Steve burned ("), out);
        assertTrue(out.contains("[hand] minecraft:enchantment_glint_override = true"), out);
        assertTrue(out.contains("[toast] Navigate | Compass directed to death pos"), out);
    }

    /** Without a compass: Xaero's Minimap gets a waypoint chat message; with no minimap mod it is logged. */
    @Test
    void navigateWithoutCompassAsksTheMinimapForAWaypoint() throws Exception {
        // A clock is not a compass, so no tracker is added, and with no minimap mod on the class
        // path no chat is sent either.
        String out = play("give 0 minecraft:clock 1", Play.NAVIGATE, "hand");

        assertTrue(out.contains("No minimap mod available; waypoint not created."), out);
        assertFalse(out.contains("lodestone_tracker") || out.contains("[chat]"), out);

        // withMinimap keeps the tests' classes on the host's class path, which brings the minimap
        // mod in; the waypoint then goes out as a chat message carrying the death's coordinates.
        out = new Play().withMinimap().run(afterDeath(Play.NAVIGATE));
        assertTrue(out.contains("[chat] xaero-waypoint:Death_ 10, 70, -5:10:70:-5:1:false:gui.xaero_default"), out);
    }

    /** Job 9, and the operator-only buttons are hidden without permission level 2. */
    @Test
    void teleportNeedsPermissionLevelTwo() throws Exception {
        // The Teleport click at level 1 must send nothing; splitting on "[command]" gives one more
        // piece than there are matches, so the -1 counts exactly one command, the one sent at
        // level 2.
        String out = play("op 1", "show", Play.TELEPORT, "op 2", "show", Play.TELEPORT);

        String[] shows = out.split("> show");
        assertFalse(shows[1].contains("\"Teleport\""), shows[1]);
        assertTrue(shows[2].contains("\"Teleport\"") && shows[2].contains("\"Restore Inventory\""), shows[2]);
        assertEquals(1, out.split("\\[command]").length - 1, out);
        assertTrue(out.contains("[command] execute in minecraft:the_nether run tp @s 10 70 -5"), out);
    }

    /** Job 10: with items the buttons sit one item row (18 px) lower. */
    @Test
    void restoreSendsOneItemCommandPerStackBetweenFeedbackOffAndOn() throws Exception {
        // With items the buttons move down one 18 px row, so Restore is clicked at y 275 instead
        // of 257.
        String out = new Play().run("world W", "op 2", "give 3 minecraft:torch 16", "give 12 minecraft:stone 64",
                "give 39 minecraft:iron_helmet 1", "give 40 minecraft:shield 1", "die", "respawn", "key K",
                Play.FIRST_ROW, "click 400 275");

        // Slot 3 becomes hotbar.3, 12 becomes inventory.3 (three past the nine hotbar slots), 39
        // armor.head and 40 weapon.offhand; the two gamerule commands wrap the item commands so
        // they give no chat feedback.
        assertTrue(out.contains("""
                [command] gamerule sendCommandFeedback false
                [command] item replace entity @s hotbar.3 with minecraft:torch 16
                [command] item replace entity @s inventory.3 with minecraft:stone 64
                [command] item replace entity @s armor.head with minecraft:iron_helmet 1
                [command] item replace entity @s weapon.offhand with minecraft:shield 1
                [command] gamerule sendCommandFeedback true
                """), out);
    }

    /** Job 11: the second click deletes the selected death only. */
    @Test
    void deleteTakesTwoClicksAndRemovesOnlyThatDeath() throws Exception {
        Play play = new Play();
        // Rows are newest first, so SECOND_ROW picks Steve drowned; y 257 is where the delete
        // button is clicked for an entry with no items and no operator level.
        String out = play.run("world W", "chat Steve drowned", "die", "respawn", "chat Steve burned", "die", "respawn",
                "key K", Play.SECOND_ROW, "click 400 257", "show", "click 400 257", "show");

        String[] shows = out.split("> show");
        // The first click only relabels the button and removes nothing; after the second, Steve
        // burned is the one row left, at the first row's place 18,60.
        assertTrue(shows[1].contains("\"Click again to delete\"") && shows[1].contains("\"Steve drowned\" @18"), shows[1]);
        assertFalse(shows[2].contains("Steve drowned"), shows[2]);
        assertTrue(shows[2].contains("\"Steve burned\" @18,60"), shows[2]);
        assertEquals(1, play.deaths("singleplayer-W.json").size());
        assertTrue(play.read("deaths/singleplayer-W.json").contains("Steve burned"));
    }

    /** Job 12. */
    @Test
    void clearAllTakesTwoClicksAndEmptiesTheHistory() throws Exception {
        Play play = new Play();
        // The first Clear All click relabels the button to "Confirm Clear" with both rows still
        // shown; the second empties the ledger and writes an empty history.
        String out = play.run("world W", "die", "respawn", "die", "respawn", "key K",
                Play.CLEAR_ALL, "show", Play.CLEAR_ALL, "show");

        String[] shows = out.split("> show");
        assertTrue(shows[1].contains("\"Confirm Clear\"") && shows[1].contains("Unknown cause"), shows[1]);
        assertFalse(shows[2].contains("Unknown cause"), shows[2]);
        assertEquals(0, play.deaths("singleplayer-W.json").size());
    }
}
