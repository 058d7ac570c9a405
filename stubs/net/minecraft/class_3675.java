// Stand-in for Minecraft's InputUtil: the kinds of input a key binding can name.
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        /** A keyboard key, by its GLFW key code. */
        field_1668
    }
}
