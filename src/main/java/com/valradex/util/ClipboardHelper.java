/*
 * Builds a dimension-and-position string from a death entry, puts it on the clipboard, then shows
 * a toast repeating that same text.
 */
package com.valradex.util;

import com.valradex.data.DeathEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

/**
 * Copies death place text to the clipboard using Minecraft's built-in clipboard support.
 * Also shows a small toast to confirm.
 */
@Environment(EnvType.CLIENT)
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    public static void copyCoordinates(class_310 client, DeathEntry death) {
        // Every "minecraft:" occurrence is removed while other namespaces stay, so
        // "minecraft:the_nether" becomes "the_nether".
        String dimShort = death.dimensionId().replace("minecraft:", "");
        String text = "%s %d %d %d".formatted(
                dimShort,
                death.position().method_10263(),
                death.position().method_10264(),
                death.position().method_10260());

        client.field_1774.method_1455(text);
        // The toast body reuses the same text, so it shows exactly what was copied.
        client.method_1566().method_1999(class_370.method_29047(client,
                class_370.class_9037.field_47588,
                class_2561.method_43471("valradex.toast.copied"),
                class_2561.method_43470(text)));
    }
}
