// Stand-in for Minecraft's EntryListWidget: a column of rows of one height, one of them selected.
// Each row is drawn centred, method_25322() wide, and gets the clicks on it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows never scroll here: a scroll goes to class_364's default and gives false, while Minecraft's
 * list scrolls its rows; a row only partly inside the list is skipped rather than clipped.
 */
public abstract class class_350<E extends class_350.class_351<E>> implements class_364, Drawable {
    private final int width, height, y, itemHeight;
    private int x;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private E focused;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public int method_46426() {
        return x;
    }

    public int method_25368() {
        return width;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
        focused = null;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public void method_25313(E entry) {
        selected = entry;
    }

    public E method_25334() {
        return selected;
    }

    public E method_25336() {
        return focused;
    }

    protected int method_25329() {
        return x + width - 6;
    }

    public int method_25322() {
        return 220;
    }

    public void method_47399(class_6382 builder) {
    }

    private int rowLeft() {
        return x + width / 2 - method_25322() / 2;
    }

    private int rowTop(int index) {
        return y + 4 + index * itemHeight;
    }

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top < y || top + itemHeight > y + height) continue;
            boolean hovered = inside(mouseX, mouseY) && mouseY >= top && mouseY < top + itemHeight;
            entries.get(i).method_25343(ctx, i, top, rowLeft(), method_25322(), itemHeight - 4,
                    mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!inside(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        if (index < 0 || index >= entries.size()) return false;
        focused = entries.get(index);
        return focused.method_25402(mouseX, mouseY, button);
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 ctx, int index, int y, int x, int width, int height,
                                          int mouseX, int mouseY, boolean hovered, float delta);
    }
}
