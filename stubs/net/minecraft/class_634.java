// Stand-in for Minecraft's ClientPlayNetworkHandler. The game server is not rebuilt: a command or
// chat message sent to it is printed, not run.
package net.minecraft;

public final class class_634 {
    private final class_642 serverInfo;

    /** {@code serverInfo} is null for a singleplayer world. */
    public class_634(class_642 serverInfo) {
        this.serverInfo = serverInfo;
    }

    public class_642 method_45734() {
        return serverInfo;
    }

    public void method_45730(String command) {
        System.out.println("[command] " + command);
    }

    public void method_45729(String message) {
        System.out.println("[chat] " + message);
    }
}
