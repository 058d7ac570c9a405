// Stand-in for Minecraft's MinecraftClient: the one client, its player, world, connection and
// screen. The window has a fixed scaled size. The host example sets the rest from typed lines.
package net.minecraft;

public final class class_310 {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final Keyboard field_1774 = new Keyboard();
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;
    public IntegratedServer integratedServer;
    private final ToastManager toastManager = new ToastManager();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Shows {@code screen}, or closes the current one when it is null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public boolean method_1496() {
        return integratedServer != null;
    }

    public IntegratedServer method_1576() {
        return integratedServer;
    }

    public ToastManager method_1566() {
        return toastManager;
    }
}
