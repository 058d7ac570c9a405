// Stand-in for Minecraft's language: English text from assets/<mod id>/lang/en_us.json of every mod.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class Language {
    private static Map<String, String> translations;

    private Language() {
    }

    /** The English text for {@code key}, or the key itself when no language file has it. */
    public static synchronized String get(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (String modId : FabricLoader.getInstance().modIds()) {
                try (InputStream in = Language.class.getClassLoader()
                        .getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (in == null) continue;
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .getAsJsonObject().entrySet()
                            .forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return translations.getOrDefault(key, key);
    }
}
