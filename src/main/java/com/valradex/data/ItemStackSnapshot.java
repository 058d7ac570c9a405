package com.valradex.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Lightweight, serializable snapshot of a single {@link class_1799}.
 *
 * <p>Stores only the metadata required to display inventory contents in the GUI.</p>
 *
 * @param itemId        Registry ID string (e.g. "minecraft:diamond_sword")
 * @param count         Stack size
 * @param displayName   Custom name of the stack, or empty string for default
 * @param slot          Inventory slot index
 */
@Environment(EnvType.CLIENT)
public record ItemStackSnapshot(
        String itemId,
        int count,
        String displayName,
        int slot
) {
    public static final String AIR_ID = "minecraft:air";

    public static ItemStackSnapshot of(class_1799 stack, int slot) {
        // Empty stacks are kept as air with count 0, so their slot index is still recorded.
        if (stack.method_7960()) {
            return new ItemStackSnapshot(AIR_ID, 0, "", slot);
        }
        String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        int count = stack.method_7947();
        class_2561 customName = stack.method_57824(class_9334.field_49631);
        // Stacks without a custom name store "" rather than null.
        String name = customName != null ? customName.getString() : "";
        return new ItemStackSnapshot(id, count, name, slot);
    }

    public boolean isEmpty() {
        // A count of 0 is treated as empty even when the id is not air.
        return AIR_ID.equals(itemId) || count == 0;
    }

    /**
     * Returns the display string shown in the GUI for this item: its custom name, else the id's path.
     */
    public String shortName() {
        if (displayName != null && !displayName.isEmpty()) return displayName;
        // If parsing gives null, the raw id is shown unchanged, underscores included.
        class_2960 id = class_2960.method_12829(itemId);
        return id != null ? id.method_12832().replace('_', ' ') : itemId;
    }
}
