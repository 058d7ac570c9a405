// Stand-in for Minecraft's RegistryKeys: the keys that name registries.
package net.minecraft;

public final class class_7924 {
    /** The dimension (world) registry. */
    public static final class_5321<Registry<class_1937>> field_41223 =
            new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654("dimension"));

    private class_7924() {
    }
}
