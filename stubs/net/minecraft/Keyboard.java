// Stand-in for Minecraft's keyboard handler: text put on the clipboard is printed.
package net.minecraft;

public final class Keyboard {
    public void method_1455(String text) {
        System.out.println("[clipboard] " + text);
    }
}
