// Stand-in for Minecraft's FeatureRenderer: an extra layer drawn over a living entity's model (armour, held items).
package net.minecraft;

public abstract class FeatureRenderer<T extends class_1309, M extends EntityModel<T>> {
    protected FeatureRenderer(LivingEntityRenderer<T, M> context) {
    }

    /** What this layer draws on the entity, or "" when nothing. */
    public abstract String describe(T entity);
}
