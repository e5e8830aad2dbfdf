// Stand-in for Minecraft's FenceBlock (class_2354): connects north/east/south/west to fences, gates and solid blocks.
package net.minecraft;

public class class_2354 extends class_2248 {
    public static final Property<Boolean> NORTH = Property.bool("north"), EAST = Property.bool("east"),
            SOUTH = Property.bool("south"), WEST = Property.bool("west");

    public class_2354(Settings settings) { super(settings.transparent(), NORTH, EAST, SOUTH, WEST); }

    @Override public class_2680 updateStandIn(class_2680 state, class_1937 world, class_2338 pos) {
        state = state.method_11657(NORTH, connects(world, pos.method_10093(class_2350.field_11043)));
        state = state.method_11657(EAST, connects(world, pos.method_10093(class_2350.field_11034)));
        state = state.method_11657(SOUTH, connects(world, pos.method_10093(class_2350.field_11035)));
        return state.method_11657(WEST, connects(world, pos.method_10093(class_2350.field_11039)));
    }
    private static boolean connects(class_1937 world, class_2338 pos) {
        class_2680 s = world.method_8320(pos);
        // Any fence, and a gate of any facing, counts here; Minecraft needs a matching fence
        // material and a gate turned sideways.
        return s.method_26204() instanceof class_2354 || s.method_26164(class_3481.FENCE_GATES) || s.method_26225();
    }
}
