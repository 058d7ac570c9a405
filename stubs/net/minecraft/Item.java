// Stand-in for Minecraft's Item; an item is known by its id in the item registry (class_7923).
package net.minecraft;

public final class Item implements class_1935 {
    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }
}
