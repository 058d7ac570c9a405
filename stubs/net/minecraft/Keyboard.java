// Stand-in for Minecraft's keyboard handler: text put on the clipboard is kept and printed.
package net.minecraft;

public final class Keyboard {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
        System.out.println("[clipboard] " + text);
    }

    public String clipboard() {
        return clipboard;
    }
}
