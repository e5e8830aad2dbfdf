// Stand-in for Minecraft's BedBlock (class_2244): a two-block bed with part (foot/head) and facing; the head lies in the facing direction.
package net.minecraft;

import java.util.List;

public class class_2244 extends class_2383 {
    public static final Property<class_2742> field_9967 = new Property<>("part", List.of(class_2742.field_12557, class_2742.field_12560));

    public class_2244(Settings settings) { super(settings, field_9967); }

    /**
     * Never null here; Minecraft returns null, refusing the bed, when the head's space cannot be
     * replaced.
     */
    @Override public class_2680 getPlacementState(class_1838 ctx, class_2338 pos) {
        return method_9564().method_11657(field_11177, ctx.method_8036() != null ? ctx.method_8036().method_5735() : class_2350.field_11043);
    }
    @Override public class_2338 otherHalfStandIn(class_2680 state, class_2338 pos) {
        class_2350 f = state.method_11654(field_11177);
        return pos.method_10093(state.method_11654(field_9967) == class_2742.field_12557 ? f : f.method_10153());
    }
    @Override public void onPlacedStandIn(class_1937 world, class_2338 pos, class_2680 state) {
        class_2338 head = pos.method_10093(state.method_11654(field_11177));
        if (world.method_8320(head).method_45474()) world.method_8501(head, state.method_11657(field_9967, class_2742.field_12560));
    }
}
