// Stand-in for Minecraft's TeleportTarget (class_5454): where an entity goes when it changes place or world.
package net.minecraft;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch, PostDimensionTransition after) {
    /** Run after the entity arrived (Minecraft uses it for portal sounds and the like). */
    public interface PostDimensionTransition { void onTransition(class_1297 entity); }

    public static final PostDimensionTransition field_52245 = entity -> { };
}
