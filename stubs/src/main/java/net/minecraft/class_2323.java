// Stand-in for Minecraft's DoorBlock (class_2323): a two-block door with facing and half; the lower half stands on a solid block.
package net.minecraft;

import java.util.List;

public class class_2323 extends class_2248 {
    public static final Property<class_2350> field_10938 = class_2383.field_11177;
    public static final Property<class_2756> field_10946 = new Property<>("half", List.of(class_2756.field_12607, class_2756.field_12609));

    public static final Property<Boolean> OPEN = Property.bool("open");

    /**
     * Unlike Minecraft's door, this one has no hinge or powered property.
     */
    public class_2323(Settings settings) { super(settings, field_10938, field_10946, OPEN); }

    public static boolean isOpen(class_2680 state) { return state.method_28498(OPEN) && state.method_11654(OPEN); }
    /** Opens or closes both halves of the door. */
    public void setOpen(class_1297 entity, class_1937 world, class_2680 state, class_2338 pos, boolean open) {
        if (!state.method_27852(this) || isOpen(state) == open) return;
        world.method_8501(pos, state.method_11657(OPEN, open));
        class_2338 other = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 o = world.method_8320(other);
        if (o.method_27852(this)) world.method_8501(other, o.method_11657(OPEN, open));
    }

    @Override public class_2680 getPlacementState(class_1838 ctx, class_2338 pos) {
        return method_9564().method_11657(field_10938, ctx.method_8036() != null ? ctx.method_8036().method_5735() : class_2350.field_11043);
    }
    /**
     * Open doors get no collision here, while Minecraft keeps a thin panel box.
     */
    @Override public boolean collidesStandIn(class_2680 state) { return !isOpen(state); }
    @Override public boolean canPlaceAt(class_2680 state, class_1937 world, class_2338 pos) {
        // Any upper half passes here; Minecraft requires its own lower half below.
        return state.method_11654(field_10946) == class_2756.field_12609 || world.method_8320(pos.method_10074()).method_51367();
    }
    @Override public class_2338 otherHalfStandIn(class_2680 state, class_2338 pos) {
        return state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
    }
    @Override public void onPlacedStandIn(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.method_8320(pos.method_10084()).method_45474()) world.method_8501(pos.method_10084(), state.method_11657(field_10946, class_2756.field_12609));
    }
}
