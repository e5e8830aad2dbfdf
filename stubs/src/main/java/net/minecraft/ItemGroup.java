// Stand-in for Minecraft's ItemGroup (creative tab): only a type for the tab registry keys; tab contents come from ItemGroupEvents.
package net.minecraft;

public final class ItemGroup {
    private ItemGroup() {
    }
}
