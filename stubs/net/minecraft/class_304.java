// Stand-in for Minecraft's KeyBinding: every binding made is known to the game, which counts the
// presses of its key; method_1436 hands each press out once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    /** Counts one press for each binding on key {@code code}. */
    public static void press(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code) binding.timesPressed++;
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
