// Stand-in for Minecraft's Identifier ("namespace:path"); the namespace defaults to "minecraft".
package net.minecraft;

public record class_2960(String namespace, String path) {
    private static final String NAMESPACE_CHARS = "[a-z0-9_.-]+";
    private static final String PATH_CHARS = "[a-z0-9_./-]+";

    /** Parses {@code s}, or returns null when it is not a valid identifier. */
    public static class_2960 method_12829(String s) {
        int colon = s.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : s.substring(0, colon);
        String path = s.substring(colon + 1);
        return namespace.matches(NAMESPACE_CHARS) && path.matches(PATH_CHARS) ? new class_2960(namespace, path) : null;
    }

    /** Parses {@code s}, or throws when it is not a valid identifier. */
    public static class_2960 method_60654(String s) {
        class_2960 id = method_12829(s);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + s);
        return id;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
