// Stand-in for Minecraft's Text: literal or translatable text, resolved by getString().
package net.minecraft;

public interface class_2561 {
    /** Translatable text: the English text for {@code key} from the language files, else the key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    /** Literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(null, text);
    }

    String getString();
}
