// Stand-in for Minecraft's NarrationPart.
package net.minecraft;

public enum class_6381 {
    /** The title part. */
    field_33788
}
