// Stand-in for Minecraft's Registries: the item registry, whose default is air.
package net.minecraft;

public final class class_7923 {
    public static final Registry<Item> field_41178 = new Registry<>(class_2960.method_60654("air"), Item::new);

    private class_7923() {
    }
}
