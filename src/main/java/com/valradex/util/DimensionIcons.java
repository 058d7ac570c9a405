package com.valradex.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Player-readable names for dimension ids.
 */
@Environment(EnvType.CLIENT)
public final class DimensionIcons {

    private DimensionIcons() {
    }

    /**
     * Title-cases the id's path, e.g. "minecraft:the_nether" gives "The Nether" and
     * "othermod:deep_dark" gives "Deep Dark". An id with no words is returned unchanged.
     */
    public static String displayName(String dimensionId) {
        String path = dimensionId.substring(dimensionId.indexOf(':') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("[_/]")) {
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.isEmpty() ? dimensionId : name.toString();
    }
}
