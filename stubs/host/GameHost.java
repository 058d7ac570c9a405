// Host example: stands in for the game and Fabric Loader, doing their part and no more. It loads each
// mod through its fabric.mod.json on the class path, calls the client entrypoints, then plays the game
// from one typed line after another on standard input (the lines are listed in the README). After each
// line it runs one client tick (50 ms, as the game does) and draws the current screen; an empty line
// only lets a tick pass. After the last line the game runs on for a second, then closes. Toasts, the
// clipboard, commands and chat messages sent to the server, and the log are printed as they happen.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.IntegratedServer;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

public final class GameHost {
    public static final String PLAYER_NAME = "Steve";
    private static final long TICK_MILLIS = 50;

    private final class_310 client = class_310.method_1551();
    private int mouseX, mouseY;
    private List<String> lastFrame = List.of();

    public static void main(String[] args) throws Exception {
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) {
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        }
        GameHost host = new GameHost();
        for (String name : FabricLoader.getInstance().clientEntrypoints()) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("#")) continue;
            if (!line.isEmpty()) {
                System.out.println("> " + line);
                try {
                    host.play(line);
                } catch (RuntimeException e) {
                    System.out.println("[error] " + e);
                }
            }
            host.tick();
        }
        // The game runs on for a second after the last line before it is closed.
        for (int i = 0; i < 20; i++) host.tick();
    }

    private void play(String line) {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "world" -> join(null, new IntegratedServer(rest));
            case "server" -> join(new class_642(rest), null);
            case "leave" -> leave();
            case "pos" -> {
                player().x = Double.parseDouble(words[1]);
                player().y = Double.parseDouble(words[2]);
                player().z = Double.parseDouble(words[3]);
            }
            case "dim" -> client.field_1687 = new class_638(class_2960.method_60654(rest));
            case "xp" -> player().field_7520 = Integer.parseInt(rest);
            case "op" -> player().permissionLevel = Integer.parseInt(rest);
            case "give" -> give(line.split(" ", 5));
            case "chat" -> ClientReceiveMessageEvents.GAME.listeners()
                    .forEach(l -> l.onReceiveGameMessage(class_2561.method_43470(rest), false));
            case "die" -> {
                player().health = 0;
                player().dead = true;
            }
            case "respawn" -> {
                player().health = 20;
                player().dead = false;
            }
            case "key" -> key(switch (rest) {
                case "K" -> GLFW.GLFW_KEY_K;
                case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
                default -> throw new IllegalArgumentException("unknown key: " + rest);
            });
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (client.field_1755 != null) client.field_1755.method_25402(mouseX, mouseY, 0);
            }
            case "type" -> {
                if (client.field_1755 == null || !(client.field_1755.focused() instanceof class_342 field)) {
                    throw new IllegalStateException("no text field was clicked");
                }
                field.method_1852(rest);
            }
            case "show" -> {
                if (client.field_1755 == null) System.out.println("[screen] none");
                lastFrame.forEach(d -> System.out.println("[screen] " + d));
            }
            case "hand" -> {
                class_1799 hand = player().method_6047();
                System.out.println("[hand] " + hand);
                hand.components().forEach((type, value) -> System.out.println("[hand] " + type + " = " + value));
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private class_746 player() {
        if (client.field_1724 == null) throw new IllegalStateException("not in a world");
        return client.field_1724;
    }

    private void join(class_642 serverInfo, IntegratedServer integratedServer) {
        leave();
        client.integratedServer = integratedServer;
        client.networkHandler = new class_634(serverInfo);
        client.field_1687 = new class_638(class_2960.method_60654("overworld"));
        client.field_1724 = new class_746(PLAYER_NAME, client.networkHandler);
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(client.networkHandler, null, client));
    }

    private void leave() {
        if (client.networkHandler == null) return;
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(client.networkHandler, client));
        client.method_1507(null);
        client.field_1724 = null;
        client.field_1687 = null;
        client.networkHandler = null;
        client.integratedServer = null;
    }

    /** give <slot> <item id> <count> [custom name] */
    private void give(String[] words) {
        class_1799 stack = new class_1799(class_7923.field_41178.register(class_2960.method_60654(words[2])),
                Integer.parseInt(words[3]));
        if (words.length > 4) stack.method_57379(class_9334.field_49631, class_2561.method_43470(words[4]));
        player().method_31548().setSlot(Integer.parseInt(words[1]), stack);
    }

    /** A key goes to the open screen, else to the key bindings. */
    private void key(int code) {
        if (client.field_1755 != null) client.field_1755.method_25404(code, 0, 0);
        else class_304.press(code);
    }

    private void tick() throws InterruptedException {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));
        if (client.field_1755 != null) {
            class_332 ctx = new class_332();
            client.field_1755.method_25394(ctx, mouseX, mouseY, 1f);
            lastFrame = ctx.drawn();
        } else {
            lastFrame = List.of();
        }
        Thread.sleep(TICK_MILLIS);
    }
}
