// Stand-in for Minecraft's BlockItem (class_1747): places its block against the clicked face (torches go on walls as wall torches).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;
    private final class_2248 wallBlock;

    public class_1747(class_2248 block, class_1793 settings) { this(block, null, settings); }
    public class_1747(class_2248 block, class_2248 wallBlock, class_1793 settings) {
        super(settings);
        this.block = block; this.wallBlock = wallBlock;
        BLOCK_ITEMS.put(block, this);
        if (wallBlock != null) BLOCK_ITEMS.put(wallBlock, this);
    }

    public class_2248 method_7711() { return block; }

    @Override public String getTranslationKey() { return block.getTranslationKey(); }

    @Override public class_1269 method_7884(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_2350 side = ctx.getSide() != null ? ctx.getSide() : class_2350.field_11036;
        if (!world.method_8320(pos).method_45474()) pos = pos.method_10093(side);
        if (!world.method_8320(pos).method_45474()) return class_1269.field_5814;
        class_2680 state;
        if (wallBlock != null && side.isHorizontal()) state = wallBlock.method_9564().method_11657(class_2383.field_11177, side);
        else state = block.getPlacementState(ctx, pos);
        if (!state.method_26184(world, pos)) return class_1269.field_5814;
        if (world.field_9236) return class_1269.field_5812;
        state = class_2248.method_9510(state, world, pos);
        world.method_8501(pos, state);
        state.method_26204().onPlacedStandIn(world, pos, state);
        // The stack always loses one item, even for a player in creative mode, unlike Minecraft's
        // block item, which leaves a creative player's stack unchanged.
        ctx.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
