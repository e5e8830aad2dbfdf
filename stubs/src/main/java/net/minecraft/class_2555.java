// Stand-in for Minecraft's WallTorchBlock (class_2555): a torch on a wall, facing away from the block it hangs on.
package net.minecraft;

public class class_2555 extends class_2248 {
    public static final Property<class_2350> field_11731 = class_2383.field_11177;

    public class_2555(Settings settings) { super(settings.noCollision().support(Support.WALL), field_11731); }
}
