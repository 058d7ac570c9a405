// Stand-in for Fabric Loader's environment type, used only by the @Environment marker.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
