// Stand-in for Minecraft's EntityModelLayers (class_5602): the player model layers the mod bakes.
package net.minecraft;

public class class_5602 {
    public static final EntityModelLayer field_27577 = new EntityModelLayer("player", "main");
    public static final EntityModelLayer field_27579 = new EntityModelLayer("player", "inner_armor");
    public static final EntityModelLayer field_27580 = new EntityModelLayer("player", "outer_armor");
}
