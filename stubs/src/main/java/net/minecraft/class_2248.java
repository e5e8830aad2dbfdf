// Stand-in for Minecraft's Block (class_2248): settings (hardness, sound, collision, support rule), its states, item, drops and block entity.
package net.minecraft;

import java.util.*;

public class class_2248 implements class_1935 {
    /** Plain block settings (Minecraft's AbstractBlock.Settings, cut to what the stand-in uses). */
    public static class Settings {
        float hardness = 1.5F; class_2498 sound = class_2498.STONE;
        boolean collides = true, opaque = true, replaceable, air, hasItem = true;
        FluidState fluid = FluidState.EMPTY; Support support = Support.NONE;
        public static Settings of(float hardness, class_2498 sound) { Settings s = new Settings(); s.hardness = hardness; s.sound = sound; return s; }
        public Settings noCollision() { collides = false; opaque = false; return this; }
        public Settings transparent() { opaque = false; return this; }
        public Settings replaceable() { replaceable = true; return this; }
        public Settings air() { air = true; hasItem = false; return noCollision().replaceable(); }
        public Settings noItem() { hasItem = false; return this; }
        public Settings support(Support s) { support = s; return this; }
        public Settings fluid(FluidState f) { fluid = f; hasItem = false; return noCollision().replaceable(); }
    }
    /** What a block needs around it to stay (canPlaceAt). */
    public enum Support { NONE, SOLID_BELOW, DIRT_BELOW, FARMLAND_BELOW, WALL }

    final Settings settings;
    final List<Property<?>> properties;
    private final Map<List<Object>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    public class_2248(Settings settings, Property<?>... properties) {
        this.settings = settings;
        this.properties = List.of(properties);
        List<Object> first = new ArrayList<>();
        for (Property<?> p : properties) first.add(p.values.get(0));
        defaultState = stateFor(first);
    }

    /** The shared state of this block with these property values (in property order). */
    class_2680 stateFor(List<Object> values) {
        return states.computeIfAbsent(List.copyOf(values), v -> new class_2680(this, v));
    }

    public class_2680 method_9564() { return defaultState; }

    public class_2960 getId() { return class_7923.field_41175.method_10221(this); }
    public String getTranslationKey() { class_2960 id = getId(); return "block." + id.method_12836() + "." + id.method_12832(); }
    public class_5250 method_9518() { return class_2561.method_43469(getTranslationKey()); }

    @Override public class_1792 method_8389() {
        class_1792 air = class_1802.AIR;
        class_1792 item = class_1792.BLOCK_ITEMS.get(this);
        return item != null ? item : air;
    }
    public static class_2248 method_9503(class_1792 item) { return item instanceof class_1747 b ? b.method_7711() : class_2246.field_10124; }

    /** Block entity for this block (chests, barrels, furnaces); null for plain blocks. */
    public class_2586 createBlockEntityFor(class_2338 pos, class_2680 state) { return null; }

    /** State when placed by an item: horizontal facing blocks face the placer, leaves become persistent. */
    public class_2680 getPlacementState(class_1838 ctx, class_2338 pos) {
        class_2680 s = method_9564();
        if (s.method_28498(class_2383.field_11177) && ctx.method_8036() != null)
            s = s.method_11657(class_2383.field_11177, ctx.method_8036().method_5735().method_10153());
        return s;
    }
    /** Called after an item placed the block (doors and beds add their other half). */
    public void onPlacedStandIn(class_1937 world, class_2338 pos, class_2680 state) {}
    /** Where the other half of a two-block block (door, bed) in this state lies; null for a one-block block. */
    public class_2338 otherHalfStandIn(class_2680 state, class_2338 pos) { return null; }

    /** Shape update after placement (fences connect to neighbours); other blocks keep their state. */
    public class_2680 updateStandIn(class_2680 state, class_1937 world, class_2338 pos) { return state; }
    public static class_2680 method_9510(class_2680 state, class_1937 world, class_2338 pos) { return state.method_26204().updateStandIn(state, world, pos); }

    /**
     * Slow growth, called by the world now and then for placed blocks (plain rule): a sapling with
     * room above becomes a small tree (5 logs, natural leaves) with chance 1/10 per call.
     */
    public void randomTickStandIn(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        String p = getId().method_12832();
        if (!p.endsWith("_sapling") || random.method_43048(10) != 0) return;
        class_2248 log = class_2246.byId(p.replace("_sapling", "_log")), leaves = class_2246.byId(p.replace("_sapling", "_leaves"));
        if (log == class_2246.field_10124 || leaves == class_2246.field_10124) return;
        for (int y = 1; y <= 6; y++) if (!world.method_8320(pos.method_10086(y)).method_45474()) return;
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) for (int y = 3; y <= 6; y++) {
            int r = y >= 5 ? 1 : 2;
            class_2338 at = pos.method_10069(dx, y, dz);
            if (Math.abs(dx) <= r && Math.abs(dz) <= r && world.method_8320(at).method_45474()) world.method_8501(at, leaves.method_9564());
        }
        for (int y = 0; y < 5; y++) world.method_8501(pos.method_10086(y), log.method_9564());
    }

    /** Whether this state has a full collision box (open doors have none). */
    public boolean collidesStandIn(class_2680 state) { return settings.collides; }

    public boolean canPlaceAt(class_2680 state, class_1937 world, class_2338 pos) {
        class_2680 below = world.method_8320(pos.method_10074());
        switch (settings.support) {
            case SOLID_BELOW: return below.method_51367();
            case DIRT_BELOW: return below.method_26164(class_3481.field_29822) || below.method_27852(class_2246.field_10362);
            case FARMLAND_BELOW: return below.method_27852(class_2246.field_10362);
            case WALL:
                class_2350 f = state.method_11654(class_2383.field_11177);
                return world.method_8320(pos.method_10093(f.method_10153())).method_51367();
            default: return true;
        }
    }

    /**
     * Plain drop table (stand-in rule): a block drops its own item, except stone -> cobblestone,
     * deepslate -> cobbled deepslate, ores -> raw material or gem, grass/podzol/mycelium/farmland -> dirt,
     * clay -> 4 clay balls, leaves -> now and then a sapling (1/20) or an apple (oak, 1/50),
     * crops -> seed when young, produce + seeds when mature, short grass -> sometimes seeds;
     * either half of a door or bed drops it (the other half goes without drop, see World.setBlockState).
     */
    public List<class_1799> getStandInDrops(class_2680 state, class_5819 random) {
        if (random == null) random = class_5819.create();
        String p = getId().method_12832();
        List<class_1799> out = new ArrayList<>();
        if (p.endsWith("_ore") || p.equals("ancient_debris")) {
            String kind = p.replace("deepslate_", "").replace("nether_", "").replace("_ore", "");
            switch (kind) {
                case "coal" -> add(out, "coal", 1);
                case "iron", "copper", "gold" -> add(out, p.startsWith("nether_") ? "gold_nugget" : "raw_" + kind, kind.equals("copper") ? 3 : p.startsWith("nether_") ? 4 : 1);
                case "redstone" -> add(out, "redstone", 4);
                case "lapis" -> add(out, "lapis_lazuli", 6);
                case "quartz" -> add(out, "quartz", 1);
                case "diamond", "emerald" -> add(out, kind, 1);
                default -> out.add(new class_1799(method_8389()));
            }
            return out;
        }
        if (p.endsWith("_leaves")) {
            if (random.method_43057() < 0.05F) add(out, p.replace("_leaves", "_sapling"), 1);
            if ((p.equals("oak_leaves") || p.equals("dark_oak_leaves")) && random.method_43057() < 0.02F) add(out, "apple", 1);
            return out;
        }
        if (this instanceof class_2302 crop) {
            if (!crop.method_9825(state)) { out.add(new class_1799(method_8389())); return out; }
            switch (p) {
                case "wheat" -> { add(out, "wheat", 1); add(out, "wheat_seeds", 2); }
                case "beetroots" -> { add(out, "beetroot", 1); add(out, "beetroot_seeds", 2); }
                default -> out.add(new class_1799(method_8389(), 3));
            }
            return out;
        }
        switch (p) {
            case "stone": add(out, "cobblestone", 1); return out;
            case "deepslate": add(out, "cobbled_deepslate", 1); return out;
            case "grass_block", "podzol", "mycelium", "farmland", "dirt_path": add(out, "dirt", 1); return out;
            case "clay": add(out, "clay_ball", 4); return out;
            case "short_grass", "tall_grass", "fern":
                if (random.method_43057() < 0.125F) add(out, "wheat_seeds", 1);
                return out;
        }
        class_1792 item = method_8389();
        if (item != class_1802.AIR) out.add(new class_1799(item));
        return out;
    }
    static void add(List<class_1799> out, String itemPath, int n) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", itemPath));
        if (item != class_1802.AIR) out.add(new class_1799(item, n));
    }

    /** Breaks-with-drops helper: spawns this state's drops as item entities at the block's centre. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        if (world.field_9236) return;
        for (class_1799 drop : state.method_26204().getStandInDrops(state, world.getRandom())) world.dropStack(pos, drop);
    }

    @Override public String toString() { return "Block{" + getId() + "}"; }
}
