// Stand-in for Minecraft's LeavesBlock (class_2397): leaves with "persistent" (true when placed by a player, false when natural).
package net.minecraft;

public class class_2397 extends class_2248 {
    public static final Property<Boolean> field_11200 = Property.bool("persistent");

    public class_2397(Settings settings) { super(settings.transparent(), field_11200); }

    @Override public class_2680 getPlacementState(class_1838 ctx, class_2338 pos) { return method_9564().method_11657(field_11200, true); }
}
