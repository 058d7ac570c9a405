// Stand-in for Minecraft's toast manager: a toast shown is printed.
package net.minecraft;

public final class ToastManager {
    public void method_1999(class_370 toast) {
        System.out.println("[toast] " + toast.title().getString() + " | " + toast.description().getString());
    }
}
