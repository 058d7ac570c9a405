// Stand-in for Minecraft's Drawable: something a screen draws each frame.
package net.minecraft;

public interface Drawable {
    void method_25394(class_332 ctx, int mouseX, int mouseY, float delta);
}
