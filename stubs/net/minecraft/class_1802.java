// Stand-in for Minecraft's Items: the item constants the mod and the host use.
package net.minecraft;

public final class class_1802 {
    public static final Item AIR = class_7923.field_41178.register(class_2960.method_60654("air"));
    /** The compass. */
    public static final Item field_8251 = class_7923.field_41178.register(class_2960.method_60654("compass"));

    private class_1802() {
    }
}
