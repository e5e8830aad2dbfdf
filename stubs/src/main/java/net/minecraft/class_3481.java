// Stand-in for Minecraft's BlockTags (class_3481), plus the stand-in's tag filling: membership by plain rules on vanilla ids.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public final class class_3481 {
    private class_3481() {}
    private static final Map<class_6862<?>, Predicate<String>> BLOCK_RULES = new LinkedHashMap<>(), ITEM_RULES = new LinkedHashMap<>();

    /**
     * Members here come from rules on vanilla id paths and are added once by fillAll, whereas
     * Minecraft's tag keys hold no members and are bound from data-pack tag files when those load.
     */
    public static final class_6862<class_2248> field_15475 = block("logs", class_3481::log);
    public static final class_6862<class_2248> field_23210 = block("logs_that_burn", p -> log(p) && !p.contains("crimson") && !p.contains("warped"));
    public static final class_6862<class_2248> field_15471 = block("planks", p -> p.endsWith("_planks"));
    public static final class_6862<class_2248> field_15503 = block("leaves", p -> p.endsWith("_leaves"));
    public static final class_6862<class_2248> field_15462 = block("saplings", class_3481::sapling);
    public static final class_6862<class_2248> field_15466 = block("sand", p -> p.equals("sand") || p.equals("red_sand"));
    /**
     * Minecraft's dirt tag also holds moss_block, mud and muddy_mangrove_roots, which this rule
     * leaves out.
     */
    public static final class_6862<class_2248> field_29822 = block("dirt", class_3481::dirt);
    public static final class_6862<class_2248> field_25806 = block("base_stone_overworld", p -> is(p, "stone", "granite", "diorite", "andesite", "tuff", "deepslate"));
    public static final class_6862<class_2248> field_29193 = block("coal_ores", ore("coal"));
    public static final class_6862<class_2248> field_28988 = block("iron_ores", ore("iron"));
    public static final class_6862<class_2248> field_29195 = block("copper_ores", ore("copper"));
    public static final class_6862<class_2248> field_23062 = block("gold_ores", ore("gold").or(p -> p.equals("nether_gold_ore")));
    public static final class_6862<class_2248> field_28990 = block("redstone_ores", ore("redstone"));
    public static final class_6862<class_2248> field_28991 = block("lapis_ores", ore("lapis"));
    public static final class_6862<class_2248> field_28989 = block("diamond_ores", ore("diamond"));
    public static final class_6862<class_2248> field_29194 = block("emerald_ores", ore("emerald"));
    /**
     * Minecraft's crops tag also lists the melon and pumpkin stems and the torchflower and pitcher
     * crops.
     */
    public static final class_6862<class_2248> field_20341 = block("crops", p -> is(p, "wheat", "carrots", "potatoes", "beetroots"));
    public static final class_6862<class_2248> field_33713 = block("mineable/axe", p -> log(p) || wooden(p) && !p.endsWith("_leaves") && !sapling(p)
            || is(p, "chest", "trapped_chest", "barrel", "crafting_table", "bookshelf", "ladder", "campfire", "jukebox", "note_block", "pumpkin", "melon"));
    public static final class_6862<class_2248> field_33716 = block("mineable/shovel", p -> dirt(p) || is(p, "sand", "red_sand", "gravel", "clay", "farmland", "snow", "snow_block", "soul_sand"));
    public static final class_6862<class_2248> field_33714 = block("mineable/hoe", p -> p.endsWith("_leaves") || p.equals("hay_block"));
    public static final class_6862<class_2248> FENCE_GATES = block("fence_gates", p -> p.endsWith("_fence_gate"));

    static boolean is(String p, String... ids) { for (String id : ids) if (p.equals(id)) return true; return false; }
    static boolean log(String p) {
        return p.endsWith("_log") || p.endsWith("_wood") || p.endsWith("_hyphae") || p.endsWith("_stem") && (p.contains("crimson") || p.contains("warped"));
    }
    static boolean sapling(String p) { return p.endsWith("_sapling") || p.equals("mangrove_propagule"); }
    static boolean dirt(String p) { return is(p, "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt"); }
    static boolean wooden(String p) {
        for (String w : class_2246.WOODS) if (p.startsWith(w + "_")) return true;
        return p.startsWith("crimson_") || p.startsWith("warped_");
    }
    static Predicate<String> ore(String kind) { return p -> p.equals(kind + "_ore") || p.equals("deepslate_" + kind + "_ore"); }

    static class_6862<class_2248> block(String path, Predicate<String> rule) { return block(class_2960.method_60655("minecraft", path), rule); }
    /** Declares a block tag whose members are the vanilla blocks whose id path passes the rule. */
    public static class_6862<class_2248> block(class_2960 id, Predicate<String> rule) {
        class_6862<class_2248> tag = class_6862.of(class_7924.BLOCK, id);
        BLOCK_RULES.put(tag, rule);
        return tag;
    }
    /** Declares an item tag whose members are the vanilla items whose id path passes the rule. */
    public static class_6862<class_1792> item(class_2960 id, Predicate<String> rule) {
        class_6862<class_1792> tag = class_6862.of(class_7924.ITEM, id);
        ITEM_RULES.put(tag, rule);
        return tag;
    }

    private static boolean filled;

    /** Fills every declared tag from the registered vanilla blocks and items (called at the end of class_1802's setup). */
    public static void fillAll() {
        Objects.requireNonNull(class_3489.field_15537); Objects.requireNonNull(class_3486.field_15517);
        Objects.requireNonNull(net.fabricmc.fabric.api.tag.convention.v2.ConventionalBlockTags.ORES);
        Objects.requireNonNull(net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags.ORES);
        for (class_2248 b : class_2246.ALL) {
            String p = b.getId().method_12832();
            BLOCK_RULES.forEach((tag, rule) -> { if (rule.test(p)) tag.members().add(b); });
        }
        for (class_1792 i : class_7923.field_41178) {
            class_2960 id = i.getId();
            // Only items in the minecraft namespace are tested, so items of other namespaces never
            // join an item tag here, while Minecraft lets data packs add them.
            if (id.method_12836().equals("minecraft")) ITEM_RULES.forEach((tag, rule) -> { if (rule.test(id.method_12832())) tag.members().add(i); });
        }
        class_3486.field_15517.members().add(Fluid.WATER);
        class_3486.field_15518.members().add(Fluid.LAVA);
        filled = true;
    }

    /** True when the block, item or fluid (or registry entry of one) is in the tag. */
    public static boolean isIn(class_6862<?> tag, Object value) {
        if (!filled) Objects.requireNonNull(class_1802.AIR);
        if (value instanceof class_6880<?> e) value = e.comp_349();
        return tag.contains(value);
    }
}
