// Stand-in for Minecraft's BipedEntityRenderer (class_909): a humanoid mob renderer that also draws the held item.
package net.minecraft;

public abstract class class_909<T extends class_1308, M extends class_572<T>> extends LivingEntityRenderer<T, M> {
    public class_909(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }

    @Override
    public String describe(T entity) {
        class_1799 held = entity.method_6047();
        return super.describe(entity) + (held.method_7960() ? "" : ", holds " + class_7923.field_41178.method_10221(held.method_7909()));
    }
}
