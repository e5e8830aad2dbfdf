/*
 * Maps Danish item words to vanilla item ids for CompanionChat.findItem. The static block fills
 * NAMES once, when the class loads, through add, which prefixes each id with "minecraft:" and
 * registers every alias given. Tool and armour names are built by joining a Danish material word
 * to a part word. lookup then reads the map, trying the word as given and then a few forms with an
 * ending stripped.
 */
package com.calmerel.chat;

import java.util.HashMap;
import java.util.Map;

/** Danish item names. Multi-word names are registered fully too. */
final class DanishNames {
    private DanishNames() {}

    /**
     * Maps a Danish word, including multi-word keys with spaces, to a full namespaced id. A later
     * add for the same word replaces the earlier id.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    private static void add(String id, String... danish) {
        // Every alias points at the same id, so "fakkel" and "fakler" both give minecraft:torch.
        for (String word : danish) NAMES.put(word, "minecraft:" + id);
    }

    static {
        // Containers & furniture
        add("chest", "kiste");
        add("trapped_chest", "fældekiste");
        add("ender_chest", "enderkiste");
        add("barrel", "tønde");
        add("torch", "fakkel", "fakler");
        add("lantern", "lanterne");
        add("crafting_table", "arbejdsbord", "craftingbord", "crafting table");
        add("furnace", "ovn", "smelteovn");
        add("blast_furnace", "højovn", "blast furnace");
        add("smoker", "røgovn", "røgeri");
        add("red_bed", "seng");
        add("oak_door", "dør", "trædør");
        add("iron_door", "jerndør");
        add("ladder", "stige");
        add("stick", "pind", "pinde");
        add("oak_planks", "planke", "planker");
        add("oak_stairs", "trappe");
        add("oak_slab", "halvblok");
        add("oak_fence", "hegn");
        add("oak_fence_gate", "låge");
        add("oak_sign", "skilt");
        add("oak_boat", "båd");
        add("glass", "glas");
        add("glass_pane", "glasrude", "rude");
        add("bricks", "mursten");
        add("stone_bricks", "stenmursten");
        add("sandstone", "sandsten");
        add("bookshelf", "bogreol");
        add("book", "bog");
        add("paper", "papir");
        add("map", "kort");
        add("compass", "kompas");
        add("clock", "ur");
        // Tools & gear
        add("bucket", "spand");
        add("shears", "saks");
        add("fishing_rod", "fiskestang");
        add("bow", "bue");
        add("crossbow", "armbrøst");
        add("arrow", "pil", "pile");
        add("shield", "skjold");
        add("bread", "brød");
        add("cake", "kage");
        add("cookie", "småkage");
        add("golden_apple", "guldæble");
        add("iron_ingot", "jernbarre");
        add("gold_ingot", "guldbarre");
        add("iron_block", "jernblok");
        add("gold_block", "guldblok");
        add("diamond_block", "diamantblok");
        add("white_wool", "uld");
        add("anvil", "ambolt");
        add("enchanting_table", "fortryllelsesbord", "enchanting table");
        add("stonecutter", "stenhugger");
        add("hopper", "tragt");
        add("tnt", "tnt", "dynamit");
        add("rail", "skinne", "skinner");
        add("minecart", "minevogn");
        add("flower_pot", "urtepotte", "blomsterkrukke");
        add("cauldron", "kedel", "gryde");
        add("brewing_stand", "bryggestativ");
        add("painting", "maleri");
        add("item_frame", "billedramme");
        add("jukebox", "jukebox");
        add("note_block", "nodeblok");
        add("piston", "stempel");
        add("sticky_piston", "klæbestempel");
        add("lever", "håndtag");
        add("redstone_torch", "redstonefakkel");
        add("repeater", "forsinker");
        add("comparator", "komparator");
        add("beacon", "fyrtårn", "beacon");
        add("campfire", "lejrbål", "bål");
        add("saddle", "sadel");
        // Tiered tools & armour (danish material words)
        String[][] materials = {
                {"wooden", "træ"}, {"stone", "sten"}, {"iron", "jern"},
                {"golden", "guld"}, {"diamond", "diamant"}, {"netherite", "netherite"}};
        // Words are joined without a space: "jern" + "hakke" gives "jernhakke" for
        // minecraft:iron_pickaxe.
        for (String[] m : materials) {
            add(m[0] + "_pickaxe", m[1] + "hakke");
            add(m[0] + "_axe", m[1] + "økse");
            add(m[0] + "_shovel", m[1] + "skovl");
            // Hoes get two Danish forms: "lugejern" and "hakkejern", each after the material.
            add(m[0] + "_hoe", m[1] + "lugejern", m[1] + "hakkejern");
            add(m[0] + "_sword", m[1] + "sværd");
        }
        String[][] armour = {
                {"leather", "læder"}, {"iron", "jern"}, {"golden", "guld"},
                {"diamond", "diamant"}, {"netherite", "netherite"}};
        // Armour starts at leather and has no stone tier. "rustning" is a second chestplate word,
        // so "diamantrustning" gives diamond_chestplate.
        for (String[] m : armour) {
            add(m[0] + "_helmet", m[1] + "hjelm");
            add(m[0] + "_chestplate", m[1] + "brystplade", m[1] + "rustning");
            add(m[0] + "_leggings", m[1] + "bukser");
            add(m[0] + "_boots", m[1] + "støvler");
        }
        // Short aliases without a material default to iron ("hakke" -> iron pickaxe).
        add("iron_pickaxe", "hakke");
        // The loops above always prefix a material, so they never produce these bare part words.
        add("iron_axe", "økse");
        add("iron_shovel", "skovl");
        add("iron_sword", "sværd");
        add("iron_chestplate", "rustning");
    }

    /** Translate a Danish word (or simple plural/definite forms) to a vanilla id, or null. */
    static String lookup(String word) {
        // Each fallback strips from the original word, not from the previous attempt. For example,
        // "kister" fails as is and as "kist", then loses "r" to become "kiste", which gives
        // minecraft:chest.
        String id = NAMES.get(word);
        if (id == null && word.endsWith("er")) id = NAMES.get(word.substring(0, word.length() - 2));
        if (id == null && word.endsWith("e")) id = NAMES.get(word.substring(0, word.length() - 1));
        if (id == null && word.endsWith("r")) id = NAMES.get(word.substring(0, word.length() - 1));
        // Null when no form is registered; the caller then falls back to its own search.
        return id;
    }
}
