// Stand-in for Minecraft's ItemStack: an item, a count and the components set on it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    private final Item item;
    private final int count;
    private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public static class_1799 empty() {
        return new class_1799(class_1802.AIR, 0);
    }

    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    public Item method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(ComponentType<T> type) {
        // Only components set on this stack are seen here; Minecraft's ItemStack also returns the
        // item's default components.
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(ComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    public Map<ComponentType<?>, Object> components() {
        return components;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
