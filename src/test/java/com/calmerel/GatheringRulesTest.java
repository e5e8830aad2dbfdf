package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import org.junit.jupiter.api.Test;

/** Rules the gathering jobs rest on: the crafting guide's layout, the bill of materials, action names and error paths. */
class GatheringRulesTest extends GameTest {
    @Test
    void craftGuideLettersCountsWaysAndNotCraftable() {
        // Letters follow first appearance row by row, a blank cell stays blank, one letter per kind.
        assertTrue(play("/companion craft minecraft:campfire").contains("""
                [chat] In a crafting table:
                [chat]   [  ][A][  ]
                [chat]   [A][B][A]
                [chat]   [C][C][C]
                [chat]   A = Stick
                [chat]   B = Coal (or similar)
                [chat]   C = Oak Log (or similar)
                """));
        // Shapeless: counts per kind; four ingredients still fit the inventory grid.
        assertTrue(play("/companion craft minecraft:book").contains("""
                [chat] In your inventory grid, any order:
                [chat]   3x Paper
                [chat]   1x Leather
                """));
        // Crafting first, then each cooking station once, "or" only between ways.
        String coal = play("/companion craft minecraft:coal");
        assertTrue(coal.indexOf("1x Coal Block") < coal.indexOf("In a furnace:") && coal.contains("In a blast furnace:"), coal);
        assertEquals(2, coal.split("- or -").length - 1);
        assertTrue(play("/companion craft minecraft:cooked_beef").contains("[chat] In a smoker:\n[chat]   Cook Beef.\n[chat] - or -\n[chat] On a campfire:"));
        assertTrue(play("/companion craft minecraft:stone_brick_slab").endsWith("[chat] This can't be crafted.\n"));
        CompanionEntity c = summon();
        assertTrue(act(c, "craft", "minecraft:no_such_item").contains("I don't know that item."));
        assertTrue(act(c, "craft", "minecraft:stone_bricks").contains("Cut Stone."));
    }

    @Test
    void billOfMaterialsFromRawResources() {
        CompanionEntity c = summon(); // the plan is made on the order's first tick
        // Default cabin: 25 floor + 8 furnace + 8 smoker cobblestone; 71 oak planks = 18 oak logs;
        // 2 chests, table, smoker, door and torch sticks = 40 planks = 10 logs of any wood; 1 coal for 4 torches.
        assertTrue((act(c, "build_house", "") + play("tick")).contains(
                "Plan: Mining stone: 0/41, Mining logs for Oak Planks: 0/18, Mining coal: 0/1, Mining wood: 0/10"));
        // Stone is cobblestone smelted: 96 + 8 for the furnace, one coal per 8 smelts.
        assertTrue((act(c, "build_house", "HYTTE;5;5;5;;0") + play("tick")).contains(
                "Plan: Mining stone: 0/104, Mining coal: 0/12, Smelting Stone: 0/96"));
        // Bricks: 4 clay balls per clay block, 4 bricks per block, all smelted.
        assertTrue((act(c, "build_house", "HYTTE;7;7;7;;0") + play("tick")).contains(
                "Plan: Mining clay: 0/96, Mining coal: 0/48, Mining stone: 0/8, Smelting Brick: 0/384"));
        // Farm house: 39 fences (5 planks per 3), a gate and a hoe in any planks; the water bucket is optional.
        assertTrue((act(c, "build_house", "GAARD;0;0;0;;0") + play("tick")).contains(
                "Plan: Mining logs for Oak Planks: 0/25, Mining wood: 0/18"));
        // A wall takes any building block: 21 planks = 6 logs.
        assertTrue((act(c, "build_wall", "") + play("tick")).contains("Plan: Mining wood: 0/6"));
    }

    @Test
    void resourceNamesAmountsAndUnknownIds() {
        CompanionEntity c = summon();
        for (String name : CompanionActions.resourceActions())
            assertTrue(play("/companion " + name + " 2").contains("On it! Getting 2 "), name);
        assertTrue(play("/companion coal 641").contains("Integer must not be more than 640"));
        assertTrue(act(c, "iron", "0").contains("Getting 1 iron ore."));
        assertTrue(act(c, "iron", "9999").contains("Getting 640 iron ore."));
        assertTrue(act(c, "sand", "lots").contains("Getting 16 sand."));
        assertTrue(act(c, "mine", "minecraft:clay;5").contains("Getting 5 Clay."));
        assertTrue(act(c, "mine", "minecraft:no_such_block;5").contains("I don't know that block."));
        assertTrue(act(c, "mine", "Not An Id;5").contains("I don't know that block."));
        assertEquals("", act(c, "no_such_action", "3"));
        // A block that is nowhere near ends the order at once, saying so.
        assertTrue((act(c, "mine", "minecraft:emerald_block;2") + play("tick")).contains("I can't find any more Emerald Block. I got 0."));
        assertNull(c.getTask());
    }

    @Test
    void houseOrdersWithoutAHouseOrWithABadBlueprint() {
        CompanionEntity c = summon();
        assertTrue(act(c, "upgrade_house", "").contains("We have no house to upgrade yet."));
        assertTrue(act(c, "finish_house", "").contains("We have no house to finish yet."));
        assertTrue(act(c, "demolish_house", "").contains("We have no house to tear down."));
        assertTrue(act(c, "build_house", "PALACE;0;0;0;;0").contains("I can't read that blueprint."));
        assertTrue(act(c, "build_house", "HYTTE;0;0;10;;0").contains("I can't read that blueprint."));
        assertEquals("", act(c, "blueprint", "HYTTE;0;0"));
        assertNull(c.getTask());
        act(c, "build_house", "HYTTE;0;0;0;;0");
        // Ordered but not built: an upgrade first finishes the same house; finishing is possible.
        assertTrue(act(c, "upgrade_house", "").contains("The house isn't done yet. I'll finish a cabin first."));
        assertTrue(act(c, "finish_house", "").contains("I'll finish the house."));
    }

    @Test
    void charcoalGoesToTheBaseFurnaceInsteadOfCraftingOne() {
        CompanionEntity c = summon();
        play("/setblock 2 65 -2 minecraft:chest", "/setblock 3 65 -2 minecraft:furnace");
        act(c, "set_base", "");
        act(c, "charcoal", "3");
        for (int t = 0; t < 3000 && c.getTask() != null; t += 20) play("tick 20");
        String bag = play("inv " + c.method_5628());
        assertTrue(bag.contains("3 minecraft:charcoal") && !bag.contains("furnace") && !bag.contains("cobblestone"), bag);
    }

    @Test
    void aNestedCraftWithNoRoomForItsOutputMakesNothingAndDropsNothing() {
        CompanionEntity c = summon();
        for (int i = 0; i < 26; i++) c.getInventory().method_5447(i, stack("minecraft:cobblestone", 64));
        c.getInventory().method_5447(26, stack("minecraft:oak_log", 2));
        assertEquals(0, com.calmerel.task.CompanionCrafter.craft(c, net.minecraft.class_1802.field_8106, 1));
        assertEquals(2, c.getInventory().method_5438(26).method_7947());
        String near = play("look 8");
        assertFalse(near.contains("Oak Planks"), near);
    }
}
