// Stand-in for Minecraft's InventoryScreen (class_490): only drawEntity, recorded with what the entity's renderer shows.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_490 {
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float yOffset, float mouseX, float mouseY, class_1309 entity) {
        String shown = EntityRendererRegistry.describe(entity);
        context.entity(x1, y1, x2, y2, entity.method_5476().getString() + " size " + size + (shown == null ? "" : ": " + shown));
    }
}
