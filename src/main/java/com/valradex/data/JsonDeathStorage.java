/*
 * Reads and writes death records as one JSON file per server key under storageDir. save first
 * copies the current file to a ".bak" sibling, then writes an object with a schema version and a
 * "deaths" array. load parses that array, tries the backup on any failure, and returns an empty
 * list as the last resort. The Gson adapters write Instant as its ISO-8601 string and block
 * positions as x/y/z objects. DeathDataManager runs every save on its single IO thread.
 */
package com.valradex.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages persistent storage of death records as JSON files.
 *
 * <p>File layout: {@code <storageDir>/<sanitized serverKey>.json}, with a
 * {@code .bak} copy of the previous version kept next to it.</p>
 */
@Environment(EnvType.CLIENT)
public class JsonDeathStorage {

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonDeathStorage.class);

    /**
     * Written into every file; parseEntries reads only the deaths array and does not check this
     * value.
     */
    private static final int SCHEMA_VERSION = 1;
    private static final String KEY_SCHEMA = "schemaVersion";
    private static final String KEY_DEATHS = "deaths";

    /**
     * Instant round-trips through toString and Instant.parse; positions are written as objects
     * with integer x, y and z keys.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(Instant.class,
                    (JsonSerializer<Instant>) (src, type, ctx) ->
                            new JsonPrimitive(src.toString()))
            .registerTypeAdapter(Instant.class,
                    (JsonDeserializer<Instant>) (json, type, ctx) ->
                            Instant.parse(json.getAsString()))
            .registerTypeAdapter(class_2338.class,
                    (JsonSerializer<class_2338>) (src, type, ctx) -> {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("x", src.method_10263());
                        obj.addProperty("y", src.method_10264());
                        obj.addProperty("z", src.method_10260());
                        return obj;
                    })
            .registerTypeAdapter(class_2338.class,
                    (JsonDeserializer<class_2338>) (json, type, ctx) -> {
                        // A missing x, y or z key makes get return null and throws, which load
                        // treats as an unreadable file and so falls back to the backup.
                        JsonObject obj = json.getAsJsonObject();
                        return new class_2338(
                                obj.get("x").getAsInt(),
                                obj.get("y").getAsInt(),
                                obj.get("z").getAsInt());
                    })
            .create();

    private final Path storageDir;

    public JsonDeathStorage(Path storageDir) {
        this.storageDir = storageDir;
    }

    // =========================================================
    // Public API
    // =========================================================

    /**
     * Loads all death entries for the given server key.
     * Returns an empty list if no file exists; falls back to the backup if the file is unreadable.
     *
     * @param serverKey Server address or singleplayer world name
     */
    public List<DeathEntry> load(String serverKey) {
        Path file = resolveFile(serverKey);
        // No file means nothing has been saved for this key yet; the list is mutable for the
        // caller.
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }

        try {
            String json = Files.readString(file);
            return parseEntries(json);
        } catch (Exception primary) {
            LOGGER.warn("[ValraDex] Failed to read {}, attempting backup restore", file, primary);
            // The suffix is appended to the full file name, so "my_world.json" is backed up as
            // "my_world.json.bak".
            Path backup = file.resolveSibling(file.getFileName() + ".bak");
            if (Files.exists(backup)) {
                try {
                    String json = Files.readString(backup);
                    List<DeathEntry> entries = parseEntries(json);
                    LOGGER.info("[ValraDex] Restored {} entries from backup.", entries.size());
                    return entries;
                } catch (Exception e) {
                    LOGGER.error("[ValraDex] Backup also unreadable; returning empty list.", e);
                }
            }
            // Reached when there is no backup or the backup also fails to parse.
            return new ArrayList<>();
        }
    }

    /**
     * Saves the given list of death entries for the specified server key.
     *
     * <p>A backup of the existing file (if any) is created before writing.</p>
     */
    public void save(String serverKey, List<DeathEntry> entries) {
        Path file = resolveFile(serverKey);
        try {
            // Created on every save so that the first write on a fresh install has a directory.
            Files.createDirectories(storageDir);

            // Backup existing file before overwriting
            if (Files.exists(file)) {
                Path backup = file.resolveSibling(file.getFileName() + ".bak");
                // REPLACE_EXISTING keeps exactly one generation: the backup always holds the
                // content from just before this write.
                Files.copy(file, backup, StandardCopyOption.REPLACE_EXISTING);
            }

            JsonObject root = new JsonObject();
            root.addProperty(KEY_SCHEMA, SCHEMA_VERSION);
            root.add(KEY_DEATHS, GSON.toJsonTree(entries, listType()));

            // Overwrites the file in place with the pretty-printed root object.
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException e) {
            // Only I/O errors are caught, and they are logged rather than reported to the caller.
            LOGGER.error("[ValraDex] Failed to save death data for key '{}'", serverKey, e);
        }
    }

    // =========================================================
    // Internal helpers
    // =========================================================

    private List<DeathEntry> parseEntries(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        // A file without a "deaths" key gives null here, and Gson returns null for a null element,
        // so the result is an empty list rather than a backup restore.
        JsonArray array = root.getAsJsonArray(KEY_DEATHS);
        List<DeathEntry> result = GSON.fromJson(array, listType());
        return result != null ? new ArrayList<>(result) : new ArrayList<>();
    }

    private Path resolveFile(String serverKey) {
        // Replace everything but letters, digits, '.', '_' and '-' so the key is a safe file name
        String sanitized = serverKey.replaceAll("[^a-zA-Z0-9._-]", "_");
        return storageDir.resolve(sanitized + ".json");
    }

    private static Type listType() {
        // The anonymous subclass captures the generic List<DeathEntry> so that Gson converts each
        // element as a DeathEntry.
        return new TypeToken<List<DeathEntry>>() {
        }.getType();
    }
}
