package com.valradex;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Test helper: starts the host example (stubs/host) in a JVM of its own on a fresh game folder, as a
 * player would, types the given lines and returns all it printed. Each call is a new game session on
 * the same folder. The host gets the mod's class path, without the tests' classes unless asked.
 */
public final class Play {

    // Places on the 640x360 screens, as drawn by the first commit's layout code.
    public static final String FIRST_ROW = "click 50 50";
    public static final String SECOND_ROW = "click 50 78";
    public static final String CLEAR_ALL = "click 40 340";
    public static final String SETTINGS = "click 120 340";
    public static final String CLOSE = "click 580 340";
    /** Detail panel buttons for an entry with no items; y is one button further down with items. */
    public static final String COPY = "click 400 185";
    public static final String NAVIGATE = "click 400 209";
    public static final String TELEPORT = "click 400 233";
    public static final String RESTORE = "click 400 257";

    public final Path gameDir;
    private boolean minimap;

    public Play() throws IOException {
        gameDir = Files.createTempDirectory("valradex-game");
    }

    /** Puts the stand-in for Xaero's Minimap (stubs/xaeros_minimap, built with the tests) in the game. */
    public Play withMinimap() {
        minimap = true;
        return this;
    }

    public String run(String... lines) throws IOException, InterruptedException {
        Process host = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dhost.gameDir=" + gameDir,
                "-cp", Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                        .filter(entry -> minimap || !entry.endsWith("test-classes"))
                        .collect(Collectors.joining(File.pathSeparator)),
                "host.GameHost")
                .redirectErrorStream(true)
                .start();
        try (Writer in = host.outputWriter(StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        String out = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        host.waitFor();
        return out;
    }

    /** A file under config/valradex/. */
    public Path file(String name) {
        return gameDir.resolve("config/valradex").resolve(name);
    }

    public String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    public void write(String name, String text) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    /** Writes config.json: the defaults, with the given {@code "name": value} pairs in their place. */
    public void config(String changes) throws IOException {
        JsonObject config = JsonParser.parseString("{\"maxStoredDeaths\": 100, \"storeInventorySnapshots\": true,"
                + " \"includeTimestamp\": true, \"showDeathToast\": true, \"compactMode\": false,"
                + " \"clearOnDisconnect\": false, \"ignoredServers\": []}").getAsJsonObject();
        JsonParser.parseString("{" + changes + "}").getAsJsonObject().entrySet()
                .forEach(e -> config.add(e.getKey(), e.getValue()));
        write("config.json", config.toString());
    }

    /** The deaths in the file {@code name} under config/valradex/deaths/, newest first. */
    public JsonArray deaths(String name) throws IOException {
        return JsonParser.parseString(read("deaths/" + name)).getAsJsonObject().getAsJsonArray("deaths");
    }

    /** What the last "show" before the end printed. */
    public static String lastShow(String out) {
        return out.substring(out.lastIndexOf("> show"));
    }
}
