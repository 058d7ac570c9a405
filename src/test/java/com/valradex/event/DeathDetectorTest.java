/*
 * Records deaths through the host game and reads the history files back: which place, dimension,
 * message, XP level and items a death keeps, newest-first order with trimming, death messages that
 * arrive late, and the two settings that turn recording parts off. Each scenario ends with
 * "respawn", the point at which the death shows up in the file.
 */
package com.valradex.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valradex.Play;

import org.junit.jupiter.api.Test;

class DeathDetectorTest {

    /** Job 3: place (the last one above y=0 for a void death), dimension, inventory, XP and cause. */
    @Test
    void deathIsRecordedOnRespawnWithPlaceCauseAndInventory() throws Exception {
        Play play = new Play();
        // The player is at y=70 before dropping to y=-200 in the Nether, and the stored position
        // is 10, 70, -5, the last place above y=0, while the dimension is the one at death.
        String out = play.run("world My World", "pos 10 70 -5", "give 5 minecraft:torch 16", "xp 7",
                "dim minecraft:the_nether", "pos 10 -200 -5", "chat Steve fell out of the world", "die", "respawn");

        assertTrue(out.contains("[toast] Death recorded |"), out);
        JsonObject death = play.deaths("singleplayer-My_World.json").get(0).getAsJsonObject();
        assertEquals("minecraft:the_nether", death.get("dimensionId").getAsString());
        assertEquals("{\"x\":10,\"y\":70,\"z\":-5}", death.get("position").toString());
        assertEquals("Steve fell out of the world", death.get("deathMessage").getAsString());
        assertEquals(7, death.get("experienceLevel").getAsInt());
        // The slot is the one given to "give", here 5, and displayName stays "" for a stack with
        // no custom name.
        assertEquals("[{\"itemId\":\"minecraft:torch\",\"count\":16,\"displayName\":\"\",\"slot\":5}]",
                death.get("inventorySnapshot").toString());
    }

    @Test
    void historyIsNewestFirstTrimmedToTheMaximumAndBackedUp() throws Exception {
        Play play = new Play();
        // With a maximum of 2, the third death pushes out the oldest; the main file holds the two
        // newest and the backup holds the list from before the last save.
        play.config("\"maxStoredDeaths\": 2");
        play.run("world W", "chat Steve drowned", "die", "respawn", "chat Steve burned", "die", "respawn",
                "chat Steve starved", "die", "respawn");

        assertEquals("Steve starved, Steve burned", messages(play.deaths("singleplayer-W.json")));
        assertEquals("Steve burned, Steve drowned", messages(play.deaths("singleplayer-W.json.bak")));
    }

    @Test
    void causeArrivingAfterDeathCountsOnlyWhenItNamesThePlayer() throws Exception {
        Play play = new Play();
        // The death comes before any chat; Alex's line is skipped since it names another player,
        // Steve's is taken, and the later "left the game" line, though it names Steve, does not
        // replace it.
        play.run("world W", "die", "chat Alex was slain by Zombie", "chat Steve was slain by Zombie",
                "chat Steve left the game", "respawn");

        assertEquals("Steve was slain by Zombie", messages(play.deaths("singleplayer-W.json")));
    }

    @Test
    void snapshotsAndToastsCanBeTurnedOff() throws Exception {
        Play play = new Play();
        play.config("\"storeInventorySnapshots\": false, \"showDeathToast\": false");
        // The torch in slot 0 is still carried at death, so an empty inventorySnapshot comes from
        // the setting, not from an empty inventory.
        String out = play.run("world W", "give 0 minecraft:torch 1", "die", "respawn");

        assertFalse(out.contains("[toast]"), out);
        assertEquals("[]", play.deaths("singleplayer-W.json").get(0).getAsJsonObject().get("inventorySnapshot").toString());
    }

    /**
     * Joins each entry's deathMessage in file order with ", ", e.g. two entries give "Steve
     * starved, Steve burned".
     */
    static String messages(JsonArray deaths) {
        StringBuilder s = new StringBuilder();
        deaths.forEach(d -> s.append(s.isEmpty() ? "" : ", ").append(d.getAsJsonObject().get("deathMessage").getAsString()));
        return s.toString();
    }
}
