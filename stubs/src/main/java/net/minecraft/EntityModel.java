// Stand-in for Minecraft's EntityModel: a model posed from the entity's state before each frame.
package net.minecraft;

public abstract class EntityModel<T extends class_1297> {
    public abstract void method_17086(T entity, float limbAngle, float limbDistance, float tickDelta);

    /** The pose the last animateModel set, in words. */
    public abstract String describe();
}
