// Stand-in for Minecraft's Blocks (class_2246): registers the vanilla blocks the mod and the stand-in world use, in a fixed order.
package net.minecraft;

import java.util.*;
import java.util.function.BiFunction;
import static net.minecraft.class_2248.Settings.of;

public final class class_2246 {
    private class_2246() {}
    /** Every vanilla block in registration order (class_1802 makes the block items from it). */
    public static final List<class_2248> ALL = new ArrayList<>();
    public static final Property<Integer> LEVEL = Property.ints("level", 0, 15);
    public static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    public static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    static final class_2498 ST = class_2498.STONE, WO = class_2498.WOOD, GR = class_2498.GRASS;

    public static final class_2248 field_10124 = reg("air", new class_2248(of(0, class_2498.EMPTY).air()));
    public static final class_2248 field_10340 = cube("stone", 1.5F, ST);
    public static final class_2248 field_28888 = cube("deepslate", 3F, class_2498.DEEPSLATE);
    public static final class_2248 field_29031 = cube("cobbled_deepslate", 3.5F, class_2498.DEEPSLATE);
    public static final class_2248 field_10219 = cube("grass_block", 0.6F, GR);
    public static final class_2248 field_10566 = cube("dirt", 0.5F, class_2498.GRAVEL);
    public static final class_2248 field_10445 = cube("cobblestone", 2F, ST);
    public static final class_2248 field_10161 = cube("oak_planks", 2F, WO);
    public static final class_2248 field_9975 = cube("spruce_planks", 2F, WO);
    public static final class_2248 field_10148 = cube("birch_planks", 2F, WO);
    public static final class_2248 field_10075 = cube("dark_oak_planks", 2F, WO);
    public static final class_2248 field_10255 = cube("gravel", 0.6F, class_2498.GRAVEL);
    public static final class_2248 field_10460 = cube("clay", 0.6F, class_2498.GRAVEL);
    public static final class_2248 field_10540 = cube("obsidian", 50F, ST);
    public static final class_2248 field_9979 = cube("sandstone", 0.8F, ST);
    public static final class_2248 field_10104 = cube("bricks", 2F, ST);
    public static final class_2248 field_10056 = cube("stone_bricks", 1.5F, ST);
    public static final class_2248 field_10033 = reg("glass", new class_2248(of(0.3F, class_2498.GLASS).transparent()));
    public static final class_2248 field_10034 = reg("chest", new class_2281(of(2.5F, WO).transparent(), class_2595::new));
    public static final class_2248 field_10336 = reg("torch", new class_2248(of(0, WO).noCollision().support(class_2248.Support.SOLID_BELOW)));
    public static final class_2248 field_10099 = reg("wall_torch", new class_2555(of(0, WO).noItem()));
    public static final class_2248 field_10181 = reg("furnace", new class_2237(of(3.5F, ST), class_3866::new, class_2383.field_11177));
    public static final class_2248 field_16333 = reg("blast_furnace", new class_2237(of(3.5F, ST), BlastFurnaceBlockEntity::new, class_2383.field_11177));
    public static final class_2248 field_16334 = reg("smoker", new class_2237(of(3.5F, ST), SmokerBlockEntity::new, class_2383.field_11177));
    public static final class_2248 field_9980 = cube("crafting_table", 2.5F, WO);
    public static final class_2248 field_9983 = reg("ladder", new class_2399(of(0.4F, class_2498.LADDER)));
    public static final class_2248 field_10362 = reg("farmland", new class_2248(of(0.6F, class_2498.GRAVEL).transparent()));
    public static final class_2248 field_10382 = reg("water", new class_2248(of(100F, class_2498.EMPTY).fluid(FluidState.WATER_SOURCE), LEVEL));
    public static final class_2248 LAVA = reg("lava", new class_2248(of(100F, class_2498.EMPTY).fluid(FluidState.LAVA_SOURCE), LEVEL));
    public static final class_2248 BEDROCK = cube("bedrock", -1F, ST);

    static {
        // All of these get hardness 1.5 here, while some differ in Minecraft, such as terracotta
        // at 1.25 and lodestone at 3.5.
        for (String id : new String[]{"granite", "diorite", "andesite", "tuff", "blackstone", "smooth_stone", "mossy_cobblestone",
                "mossy_stone_bricks", "red_sandstone", "lodestone", "stone_brick_wall", "cobblestone_wall", "sandstone_wall", "terracotta"}) cube(id, 1.5F, ST);
        cube("calcite", 0.75F, ST); cube("netherrack", 0.4F, ST);
        for (String id : new String[]{"coarse_dirt", "rooted_dirt", "podzol", "mycelium"}) cube(id, 0.5F, class_2498.GRAVEL);
        cube("sand", 0.5F, class_2498.SAND); cube("red_sand", 0.5F, class_2498.SAND); cube("soul_sand", 0.5F, class_2498.SAND);
        reg("glass_pane", new class_2248(of(0.3F, class_2498.GLASS).transparent()));
        reg("glowstone", new class_2248(of(0.3F, class_2498.GLASS)));
        reg("ice", new class_2248(of(0.5F, class_2498.GLASS).transparent()));
        reg("snow", new class_2248(of(0.1F, class_2498.WOOL).noCollision().replaceable().support(class_2248.Support.SOLID_BELOW)));
        cube("snow_block", 0.2F, class_2498.WOOL);
        for (String ore : new String[]{"coal", "iron", "copper", "gold", "redstone", "lapis", "diamond", "emerald"}) {
            cube(ore + "_ore", 3F, ST);
            cube("deepslate_" + ore + "_ore", 4.5F, class_2498.DEEPSLATE);
        }
        cube("nether_gold_ore", 3F, ST); cube("nether_quartz_ore", 3F, ST); cube("ancient_debris", 30F, class_2498.METAL);
        // All twelve share hardness 5 here; in Minecraft a gold block takes 3 and a netherite
        // block 50.
        for (String m : new String[]{"coal", "iron", "copper", "gold", "redstone", "lapis", "diamond", "emerald", "netherite", "raw_iron", "raw_copper", "raw_gold"})
            cube(m + "_block", 5F, class_2498.METAL);
        for (String w : WOODS) {
            for (String log : new String[]{w + "_log", "stripped_" + w + "_log", w + "_wood", "stripped_" + w + "_wood"}) cube(log, 2F, WO);
            if (!w.equals("oak") && !w.equals("spruce") && !w.equals("birch") && !w.equals("dark_oak")) cube(w + "_planks", 2F, WO);
            reg(w + "_leaves", new class_2397(of(0.2F, GR)));
            reg(w.equals("mangrove") ? "mangrove_propagule" : w + "_sapling", new class_2248(of(0, GR).noCollision().support(class_2248.Support.DIRT_BELOW)));
            woodShapes(w);
        }
        for (String w : new String[]{"crimson", "warped"}) {
            for (String log : new String[]{w + "_stem", "stripped_" + w + "_stem", w + "_hyphae"}) cube(log, 2F, WO);
            cube(w + "_planks", 2F, WO);
            woodShapes(w);
        }
        for (String s : new String[]{"cobblestone", "stone", "stone_brick", "brick", "sandstone"}) {
            reg(s + "_stairs", new class_2383(of(2F, ST).transparent()));
            reg(s + "_slab", new class_2248(of(2F, ST).transparent()));
        }
        reg("iron_door", new class_2323(of(5F, class_2498.METAL).transparent()));
        for (String c : COLORS) {
            cube(c + "_wool", 0.8F, class_2498.WOOL);
            reg(c + "_bed", new class_2244(of(0.2F, class_2498.WOOL).transparent()));
        }
        reg("wheat", new class_2302(of(0, class_2498.CROP).noCollision().noItem(), class_2302.AGE));
        reg("carrots", new class_2302(of(0, class_2498.CROP).noCollision().noItem(), class_2302.AGE));
        reg("potatoes", new class_2302(of(0, class_2498.CROP).noCollision().noItem(), class_2302.AGE));
        reg("beetroots", new class_2302(of(0, class_2498.CROP).noCollision().noItem(), class_2302.AGE_3));
        for (String p : new String[]{"short_grass", "tall_grass", "fern", "dead_bush"})
            reg(p, new class_2248(of(0, GR).noCollision().replaceable().support(class_2248.Support.DIRT_BELOW)));
        for (String p : new String[]{"dandelion", "poppy", "sugar_cane"})
            reg(p, new class_2248(of(0, GR).noCollision().support(class_2248.Support.DIRT_BELOW)));
        cube("pumpkin", 1F, WO); cube("melon", 1F, WO); cube("hay_block", 0.5F, GR);
        reg("trapped_chest", new class_2281(of(2.5F, WO).transparent(), class_2595::new));
        reg("ender_chest", new class_2383(of(22.5F, ST).transparent()));
        reg("barrel", new class_2237(of(2.5F, WO), class_3719::new));
        cube("bookshelf", 1.5F, WO); cube("jukebox", 2F, WO); cube("note_block", 0.8F, WO);
        cube("tnt", 0, GR); cube("piston", 1.5F, ST); cube("sticky_piston", 1.5F, ST); cube("beacon", 3F, class_2498.GLASS);
        // One hardness of 2 for all eleven here; Minecraft gives several their own, such as 5 for
        // an anvil and 0.5 for a brewing stand.
        for (String id : new String[]{"lantern", "anvil", "enchanting_table", "stonecutter", "hopper", "cauldron", "brewing_stand",
                "campfire", "cake", "player_head", "flower_pot"}) reg(id, new class_2248(of(2F, class_2498.METAL).transparent()));
        for (String id : new String[]{"rail", "lever", "redstone_torch", "repeater", "comparator"})
            reg(id, new class_2248(of(0, ST).noCollision().support(class_2248.Support.SOLID_BELOW)));
    }

    private static void woodShapes(String w) {
        reg(w + "_stairs", new class_2383(of(2F, WO).transparent()));
        reg(w + "_slab", new class_2248(of(2F, WO).transparent()));
        reg(w + "_fence", new class_2354(of(2F, WO)));
        reg(w + "_fence_gate", new class_2383(of(2F, WO).transparent()));
        reg(w + "_door", new class_2323(of(3F, WO).transparent()));
    }

    static class_2248 cube(String id, float hardness, class_2498 sound) { return reg(id, new class_2248(of(hardness, sound))); }

    static class_2248 reg(String id, class_2248 block) {
        ALL.add(block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }

    /** The vanilla block with this path ("oak_log"), or air. */
    public static class_2248 byId(String path) { return class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", path)); }
}
