// Stand-in for Minecraft's BlockState (class_2680): a block with fixed property values; states are shared, so == compares them.
package net.minecraft;

import java.util.*;

public final class class_2680 {
    private final class_2248 block;
    private final List<Object> values;

    class_2680(class_2248 block, List<Object> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26164(class_6862<class_2248> tag) { return class_3481.isIn(tag, block); }
    public boolean method_26215() { return block.settings.air; }
    public boolean method_45474() { return block.settings.replaceable; }
    public boolean method_26225() { return block.settings.opaque && block.settings.collides; }
    /** isSolid: plain rule, every block with a full collision box. */
    public boolean method_51367() { return block.settings.collides; }
    public float method_26214(class_1937 world, class_2338 pos) { return block.settings.hardness; }
    /**
     * Only a full cube or an empty shape, whatever the block, and world and pos are ignored, where
     * Minecraft gives blocks such as slabs, stairs and fences their own partial shapes.
     */
    public VoxelShape method_26220(class_1937 world, class_2338 pos) { return block.collidesStandIn(this) ? VoxelShape.FULL_CUBE : VoxelShape.EMPTY; }
    public FluidState method_26227() {
        FluidState f = block.settings.fluid;
        if (f != FluidState.EMPTY && method_28498(class_2246.LEVEL) && method_11654(class_2246.LEVEL) != 0)
            return f == FluidState.WATER_SOURCE ? FluidState.WATER_FLOWING : FluidState.LAVA_FLOWING;
        return f;
    }
    public class_2498 method_26231() { return block.settings.sound; }
    public boolean method_26184(class_1937 world, class_2338 pos) { return block.canPlaceAt(this, world, pos); }

    public boolean method_28498(Property<?> p) { return block.properties.contains(p); }
    @SuppressWarnings("unchecked")
    public <T> T method_11654(Property<T> p) {
        int i = block.properties.indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) values.get(i);
    }
    public <T, V extends T> class_2680 method_11657(Property<T> p, V value) {
        int i = block.properties.indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.values.contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        List<Object> v = new ArrayList<>(values);
        v.set(i, value);
        return block.stateFor(v);
    }

    /** "minecraft:oak_door[facing=north,half=lower]" (also used for saving). */
    @Override public String toString() {
        // Opens with the bare block id, unlike Minecraft, whose state string starts with the
        // block's own toString, as in Block{minecraft:oak_door}[facing=north,half=lower].
        StringBuilder sb = new StringBuilder(block.getId().toString());
        for (int i = 0; i < values.size(); i++) {
            Property<?> p = block.properties.get(i);
            sb.append(i == 0 ? '[' : ',').append(p.name).append('=').append(p.nameOf(values.get(i)));
        }
        return values.isEmpty() ? sb.toString() : sb.append(']').toString();
    }

    /** Reads a state string as written by toString; unknown properties are ignored, an unknown block gives air. */
    public static class_2680 parse(String s) {
        int b = s.indexOf('[');
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654((b < 0 ? s : s.substring(0, b)).trim()));
        class_2680 state = block.method_9564();
        if (b < 0) return state;
        for (String kv : s.substring(b + 1, s.lastIndexOf(']')).split(",")) {
            String[] pair = kv.split("=", 2);
            for (Property<?> p : block.properties) if (pair.length == 2 && p.name.equals(pair[0].trim())) state = with(state, p, pair[1].trim());
        }
        return state;
    }
    private static <T> class_2680 with(class_2680 s, Property<T> p, String v) {
        T value = p.parse(v);
        return value == null ? s : s.method_11657(p, value);
    }
}
