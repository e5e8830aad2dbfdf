// Stand-in for Fabric API's ColorProviderRegistry: item colour providers by item, read back as a stack's tint per layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.ItemColorProvider;

public final class ColorProviderRegistry<T, P> {
    public static final ColorProviderRegistry<class_1935, ItemColorProvider> ITEM = new ColorProviderRegistry<>();
    private final Map<Object, P> providers = new HashMap<>();

    @SafeVarargs
    public final void register(P provider, T... objects) {
        for (T o : objects) providers.put(o instanceof class_1935 c ? c.method_8389() : o, provider);
    }

    /** The stack's tint for that layer; white (no tint) when no provider is registered for its item. */
    public static int getTint(class_1799 stack, int layer) {
        ItemColorProvider p = ITEM.providers.get(stack.method_7909());
        return p == null ? 0xFFFFFFFF : p.getColor(stack, layer);
    }
}
