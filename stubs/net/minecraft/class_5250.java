// Stand-in for Minecraft's MutableText: a literal or translatable part, appended parts and a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String key;
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /**
     * Only the last formatting set is kept in this stub, unlike Minecraft, which merges each
     * formatting into the text's style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(key != null ? Language.get(key) : literal);
        for (class_2561 sibling : siblings) s.append(sibling.getString());
        return s.toString();
    }

    @Override
    public String toString() {
        return formatting == null ? getString() : getString() + " (" + formatting + ")";
    }
}
