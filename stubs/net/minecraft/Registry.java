// Stand-in for Minecraft's defaulted registry: a map from identifier to value, with a default value
// for an id it does not hold. The game's own ("minecraft:") values are there from the start; here each
// is registered on its first lookup.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Registry<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final class_2960 defaultId;
    private final Supplier<T> factory;

    public Registry(class_2960 defaultId, Supplier<T> factory) {
        this.defaultId = defaultId;
        this.factory = factory;
        register(defaultId);
    }

    /** Adds a new value under {@code id}, or returns the one already there. */
    public T register(class_2960 id) {
        return values.computeIfAbsent(id, k -> factory.get());
    }

    /** The id of {@code value}, or the default id when the value is not registered. */
    public class_2960 method_10221(T value) {
        for (Map.Entry<class_2960, T> e : values.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return defaultId;
    }

    /** The value registered under {@code id} (a "minecraft:" id is always registered), or the default value. */
    public T method_10223(class_2960 id) {
        T value = "minecraft".equals(id.namespace()) ? register(id) : values.get(id);
        return value != null ? value : values.get(defaultId);
    }
}
