// Stand-in for Minecraft's LadderBlock (class_2399): a ladder facing away from the solid block it hangs on.
package net.minecraft;

public class class_2399 extends class_2248 {
    public static final Property<class_2350> field_11253 = class_2383.field_11177;

    public class_2399(Settings settings) { super(settings.noCollision().support(Support.WALL), field_11253); }

    @Override public class_2680 getPlacementState(class_1838 ctx, class_2338 pos) {
        class_2350 side = ctx.getSide();
        return side != null && side.isHorizontal() ? method_9564().method_11657(field_11253, side) : super.getPlacementState(ctx, pos);
    }
}
