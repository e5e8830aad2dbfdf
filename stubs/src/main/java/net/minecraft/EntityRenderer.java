// Stand-in for Minecraft's EntityRenderer: picks a texture and draws the name plate; here "drawing" is recorded as text.
package net.minecraft;

public abstract class EntityRenderer<T extends class_1297> {
    /** The name plate the last render drew, or null. */
    protected String label;

    protected EntityRenderer(class_5617.class_5618 ctx) {}

    public abstract class_2960 method_3931(T entity);

    protected boolean shouldLabel(T entity) {
        return entity.method_16914();
    }

    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {
        label = text.getString();
    }

    /** Renders the entity the way the console can read: texture, then the name plate when it has one. */
    public String describe(T entity) {
        label = null;
        String texture = String.valueOf(method_3931(entity));
        if (shouldLabel(entity)) method_3926(entity, entity.method_5476(), new class_4587(), class_4597.NONE, 0xF000F0, 1f);
        return "texture " + texture + (label == null ? ", no name plate" : ", name plate \"" + label + "\"");
    }
}
