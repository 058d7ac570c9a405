// Stand-in for Minecraft's TextFieldWidget: a box of editable text that tells its listener of each change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 implements class_364, Drawable {
    private final int x, y, width, height;
    private String text = "";
    private Consumer<String> listener;

    public class_342(class_327 tr, int x, int y, int width, int height, class_2561 narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1852(String text) {
        // The text is kept whole here; Minecraft's TextFieldWidget cuts it to its maximum length,
        // 32 characters unless set otherwise.
        this.text = text;
        if (listener != null) listener.accept(text);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_47400(class_7919 tooltip) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25303(class_310.method_1551().field_1772, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
