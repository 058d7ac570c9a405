// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 the hotbar), 4 armor slots
// (feet, legs, chest, head) and the off hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1661 {
    public final List<class_1799> field_7547 = emptySlots(36);
    public final List<class_1799> field_7548 = emptySlots(4);
    public final List<class_1799> field_7544 = emptySlots(1);

    private static List<class_1799> emptySlots(int size) {
        List<class_1799> slots = new ArrayList<>(size);
        for (int i = 0; i < size; i++) slots.add(class_1799.empty());
        return slots;
    }

    /** Puts {@code stack} in slot 0-35 (main), 36-39 (armor) or 40 (off hand). */
    public void setSlot(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else if (slot == 40) field_7544.set(0, stack);
        else throw new IllegalArgumentException("No slot " + slot);
    }
}
