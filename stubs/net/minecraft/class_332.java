// Stand-in for Minecraft's DrawContext. Rendering is not rebuilt: fills, gradients and borders draw
// nothing, and each text, item and tooltip drawn is recorded with its position, for the host to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return drawn;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void method_49601(int x, int y, int width, int height, int color) {
    }

    public void method_25303(class_327 tr, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" @" + x + "," + y);
    }

    public void method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
        method_25303(tr, text.getString(), x, y, color);
    }

    public void method_35720(class_327 tr, class_5481 line, int x, int y, int color) {
        method_25303(tr, line.text(), x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack.method_7909() + " @" + x + "," + y);
    }

    public void method_51431(class_327 tr, class_1799 stack, int x, int y) {
        drawn.add("count " + stack.method_7947() + " @" + x + "," + y);
    }

    public void method_51438(class_327 tr, class_2561 text, int x, int y) {
        drawn.add("tooltip \"" + text.getString() + "\" @" + x + "," + y);
    }
}
