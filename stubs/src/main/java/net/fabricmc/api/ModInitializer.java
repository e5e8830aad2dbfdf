// Stand-in for Fabric Loader's ModInitializer: the "main" entry point the stand-in loader calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
