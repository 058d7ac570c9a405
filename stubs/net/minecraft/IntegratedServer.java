// Stand-in for Minecraft's integrated server of a singleplayer world; it only knows the world's name.
package net.minecraft;

public final class IntegratedServer {
    private final SaveProperties properties;

    public IntegratedServer(String levelName) {
        this.properties = new SaveProperties(levelName);
    }

    public SaveProperties method_27728() {
        return properties;
    }

    /** Stand-in for the world's save properties. */
    public record SaveProperties(String levelName) {
        public String method_150() {
            return levelName;
        }
    }
}
