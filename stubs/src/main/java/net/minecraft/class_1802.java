// Stand-in for Minecraft's Items (class_1802): registers the vanilla items (block items for every block, tools, armour, food...) after the blocks.
package net.minecraft;

import java.util.*;

public final class class_1802 {
    private class_1802() {}
    public static final class_1792 AIR;

    static {
        Objects.requireNonNull(class_2246.field_10124);
        AIR = reg("air", new class_1792(new class_1792.class_1793()));
        for (class_2248 b : class_2246.ALL) {
            if (!b.settings.hasItem) continue;
            String id = b.getId().method_12832();
            int max = b instanceof class_2244 || id.equals("cake") ? 1 : 64;
            reg(id, b == class_2246.field_10336 ? new class_1747(b, class_2246.field_10099, s(max)) : new class_1747(b, s(max)));
        }
        reg("wheat_seeds", new class_1747(class_2246.byId("wheat"), s(64)));
        reg("beetroot_seeds", new class_1747(class_2246.byId("beetroots"), s(64)));
        reg("carrot", new class_1747(class_2246.byId("carrots"), s(64).food(class_4174.of(3))));
        reg("potato", new class_1747(class_2246.byId("potatoes"), s(64).food(class_4174.of(1))));
        // These plain items, and the stacks of 16 and of 1 below, do nothing when used on a block.
        // In Minecraft, oak_sign places a sign, flint_and_steel lights a fire, item_frame hangs a
        // frame and bone_meal grows plants.
        plain(64, "stick", "coal", "charcoal", "diamond", "emerald", "lapis_lazuli", "redstone", "raw_iron", "raw_copper", "raw_gold",
                "iron_ingot", "copper_ingot", "gold_ingot", "netherite_ingot", "netherite_scrap", "iron_nugget", "gold_nugget", "quartz",
                "clay_ball", "brick", "flint", "feather", "leather", "string", "bone", "bone_meal", "gunpowder", "wheat", "sugar", "paper",
                "book", "bowl", "slime_ball", "blaze_rod", "glowstone_dust", "arrow", "spectral_arrow", "tipped_arrow", "experience_bottle",
                "ink_sac", "item_frame", "painting", "barrier", "map", "compass", "clock", "lead", "name_tag", "pumpkin_seeds", "melon_seeds",
                "white_dye", "red_dye", "kelp", "nether_brick");
        plain(16, "egg", "ender_pearl", "snowball", "bucket", "oak_sign", "written_book");
        plain(1, "saddle", "minecart", "oak_boat", "water_bucket", "lava_bucket", "milk_bucket", "shears", "fishing_rod", "crossbow",
                "shield", "bundle", "recovery_compass", "goat_horn", "totem_of_undying", "writable_book", "flint_and_steel");
        reg("bow", new class_1753(s(1)));
        String[] foods = {"apple:4", "bread:5", "beef:3", "cooked_beef:8", "porkchop:3", "cooked_porkchop:8", "chicken:2", "cooked_chicken:6",
                "mutton:2", "cooked_mutton:6", "rabbit:3", "cooked_rabbit:5", "cod:2", "cooked_cod:5", "salmon:2", "cooked_salmon:6",
                "baked_potato:5", "poisonous_potato:2", "beetroot:1", "rotten_flesh:4", "spider_eye:2", "pufferfish:1", "tropical_fish:1",
                "chorus_fruit:4", "cookie:2", "golden_apple:4", "enchanted_golden_apple:4", "golden_carrot:6", "melon_slice:2",
                "sweet_berries:2", "glow_berries:2", "pumpkin_pie:8", "dried_kelp:1", "honey_bottle:6:16", "mushroom_stew:6:1",
                "rabbit_stew:10:1", "beetroot_soup:6:1", "suspicious_stew:6:1"};
        // Each food only has a stack size and a nutrition number. Stews and honey bottles leave no
        // bowl or bottle behind, unlike Minecraft, where eating one returns its container.
        for (String f : foods) {
            String[] p = f.split(":");
            reg(p[0], new class_1792(s(p.length > 2 ? Integer.parseInt(p[2]) : 64).food(class_4174.of(Integer.parseInt(p[1])))));
        }
        // Tools are plain stack-of-1 items with no durability, attack damage or mining speed.
        // Hoes, axes and shovels also do nothing on blocks, unlike Minecraft, where they till,
        // strip and flatten.
        for (String m : new String[]{"wooden", "stone", "iron", "golden", "diamond", "netherite"})
            for (String t : new String[]{"sword", "shovel", "pickaxe", "axe", "hoe"}) reg(m + "_" + t, new class_1792(s(1)));
        // Armour: protection for helmet, chestplate, leggings, boots, and toughness.
        String[] armour = {"leather:1:3:2:1:0", "chainmail:2:5:4:1:0", "iron:2:6:5:2:0", "golden:2:5:3:1:0", "diamond:3:8:6:3:2", "netherite:3:8:6:3:3"};
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        // Armour keeps only slot, protection and toughness. It has no durability, and netherite
        // lacks the knockback resistance it has in Minecraft.
        for (String a : armour) {
            String[] p = a.split(":");
            for (int i = 0; i < 4; i++)
                reg(p[0] + "_" + pieces[i], new class_1738(slots[i], Integer.parseInt(p[i + 1]), Float.parseFloat(p[5]), s(1)));
        }
    }

    public static final class_1792 field_16309 = get("smoker");
    public static final class_1792 field_17346 = get("campfire");
    public static final class_1792 field_20384 = get("sandstone");
    public static final class_1792 field_20390 = get("bricks");
    public static final class_1792 field_20391 = get("stone");
    public static final class_1792 field_20394 = get("granite");
    public static final class_1792 field_20395 = get("stone_bricks");
    public static final class_1792 field_20401 = get("diorite");
    public static final class_1792 field_20407 = get("andesite");
    public static final class_1792 field_20412 = get("cobblestone");
    public static final class_1792 field_22022 = get("netherite_sword");
    public static final class_1792 field_23256 = get("lodestone");
    public static final class_1792 field_23843 = get("blackstone");
    public static final class_1792 field_27020 = get("calcite");
    public static final class_1792 field_27021 = get("tuff");
    public static final class_1792 field_27023 = get("bundle");
    public static final class_1792 field_28655 = get("rooted_dirt");
    public static final class_1792 field_29025 = get("cobbled_deepslate");
    public static final class_1792 field_33400 = get("raw_iron");
    public static final class_1792 field_33401 = get("raw_copper");
    public static final class_1792 field_33402 = get("raw_gold");
    public static final class_1792 field_38747 = get("recovery_compass");
    public static final class_1792 field_39057 = get("goat_horn");
    public static final class_1792 field_46249 = get("pumpkin_seeds");
    public static final class_1792 field_46250 = get("melon_seeds");
    public static final class_1792 field_8046 = get("beef");
    public static final class_1792 field_8058 = get("diamond_chestplate");
    public static final class_1792 field_8077 = get("barrier");
    public static final class_1792 field_8106 = get("chest");
    public static final class_1792 field_8107 = get("arrow");
    public static final class_1792 field_8110 = get("gravel");
    public static final class_1792 field_8121 = get("ladder");
    public static final class_1792 field_8143 = get("item_frame");
    public static final class_1792 field_8153 = get("feather");
    public static final class_1792 field_8167 = get("wooden_hoe");
    public static final class_1792 field_8179 = get("carrot");
    public static final class_1792 field_8186 = get("beetroot");
    public static final class_1792 field_8212 = get("oak_stairs");
    public static final class_1792 field_8229 = get("bread");
    public static final class_1792 field_8233 = get("chorus_fruit");
    public static final class_1792 field_8236 = get("spectral_arrow");
    public static final class_1792 field_8239 = get("hopper");
    public static final class_1792 field_8255 = get("shield");
    public static final class_1792 field_8280 = get("glass");
    public static final class_1792 field_8281 = get("obsidian");
    public static final class_1792 field_8285 = get("diamond_boots");
    public static final class_1792 field_8287 = get("experience_bottle");
    public static final class_1792 field_8309 = get("beetroot_seeds");
    public static final class_1792 field_8317 = get("wheat_seeds");
    public static final class_1792 field_8323 = get("pufferfish");
    public static final class_1792 field_8328 = get("netherrack");
    public static final class_1792 field_8337 = get("stone_brick_wall");
    public static final class_1792 field_8348 = get("diamond_leggings");
    public static final class_1792 field_8360 = get("written_book");
    public static final class_1792 field_8371 = get("iron_sword");
    public static final class_1792 field_8389 = get("porkchop");
    public static final class_1792 field_8392 = get("cobblestone_wall");
    public static final class_1792 field_8396 = get("iron_leggings");
    public static final class_1792 field_8403 = get("iron_pickaxe");
    public static final class_1792 field_8407 = get("paper");
    public static final class_1792 field_8431 = get("stone_hoe");
    public static final class_1792 field_8448 = get("name_tag");
    public static final class_1792 field_8460 = get("coarse_dirt");
    public static final class_1792 field_8463 = get("golden_apple");
    public static final class_1792 field_8465 = get("crafting_table");
    public static final class_1792 field_8475 = get("iron_axe");
    public static final class_1792 field_8477 = get("diamond");
    public static final class_1792 field_8494 = get("gold_block");
    public static final class_1792 field_8511 = get("rotten_flesh");
    public static final class_1792 field_8523 = get("iron_chestplate");
    public static final class_1792 field_8529 = get("book");
    public static final class_1792 field_8536 = get("bookshelf");
    public static final class_1792 field_8550 = get("bucket");
    public static final class_1792 field_8567 = get("potato");
    public static final class_1792 field_8575 = get("player_head");
    public static final class_1792 field_8583 = get("oak_log");
    public static final class_1792 field_8600 = get("stick");
    public static final class_1792 field_8609 = get("iron_hoe");
    public static final class_1792 field_8620 = get("iron_ingot");
    public static final class_1792 field_8621 = get("brick");
    public static final class_1792 field_8626 = get("tnt");
    public static final class_1792 field_8635 = get("poisonous_potato");
    public static final class_1792 field_8660 = get("iron_boots");
    public static final class_1792 field_8665 = get("charcoal");
    public static final class_1792 field_8680 = get("spider_eye");
    public static final class_1792 field_8687 = get("emerald");
    public static final class_1792 field_8691 = get("oak_door");
    public static final class_1792 field_8696 = get("clay_ball");
    public static final class_1792 field_8699 = get("iron_shovel");
    public static final class_1792 field_8705 = get("water_bucket");
    public static final class_1792 field_8713 = get("coal");
    public static final class_1792 field_8719 = get("lead");
    public static final class_1792 field_8725 = get("redstone");
    public static final class_1792 field_8726 = get("chicken");
    public static final class_1792 field_8732 = get("furnace");
    public static final class_1792 field_8743 = get("iron_helmet");
    public static final class_1792 field_8745 = get("leather");
    public static final class_1792 field_8748 = get("mutton");
    public static final class_1792 field_8759 = get("lapis_lazuli");
    public static final class_1792 field_8766 = get("suspicious_stew");
    public static final class_1792 field_8782 = get("anvil");
    public static final class_1792 field_8789 = get("red_bed");
    public static final class_1792 field_8797 = get("coal_block");
    public static final class_1792 field_8802 = get("diamond_sword");
    public static final class_1792 field_8803 = get("egg");
    public static final class_1792 field_8805 = get("diamond_helmet");
    public static final class_1792 field_8810 = get("torch");
    public static final class_1792 field_8831 = get("dirt");
    public static final class_1792 field_8858 = get("sand");
    public static final class_1792 field_8861 = get("wheat");
    public static final class_1792 field_8868 = get("shears");
    public static final class_1792 field_8880 = get("poppy");
    public static final class_1792 field_8895 = get("map");

    static { class_3481.fillAll(); }

    private static class_1792.class_1793 s(int max) { return new class_1792.class_1793().method_7889(max); }
    private static void plain(int max, String... ids) { for (String id : ids) reg(id, new class_1792(s(max))); }
    private static class_1792 reg(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
    private static class_1792 get(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", id));
        if (item == AIR) throw new IllegalStateException("stand-in item missing: " + id);
        return item;
    }
}
