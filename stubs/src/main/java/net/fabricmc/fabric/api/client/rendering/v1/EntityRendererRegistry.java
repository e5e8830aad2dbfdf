// Stand-in for Fabric API's EntityRendererRegistry: creates each registered renderer and asks it what it would draw.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.EntityRenderer;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) {
        RENDERERS.put(type, factory.create(new class_5617.class_5618()));
    }

    /** Texture, name plate and model state the renderer of the entity's type shows; null when none is registered. */
    @SuppressWarnings("unchecked")
    public static String describe(class_1297 entity) {
        EntityRenderer<class_1297> r = (EntityRenderer<class_1297>) RENDERERS.get(entity.method_5864());
        return r == null ? null : r.describe(entity);
    }
}
