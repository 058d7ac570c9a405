// Stand-in for Minecraft's Formatting: the text colours the mod uses.
package net.minecraft;

public enum class_124 {
    /** Red. */
    field_1061
}
