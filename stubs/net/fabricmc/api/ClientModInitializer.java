// Stand-in for Fabric Loader's client entrypoint interface; the host example calls it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
