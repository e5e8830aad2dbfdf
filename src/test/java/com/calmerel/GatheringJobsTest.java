/*
 * Plays the gathering jobs until each one ends, then checks what the player gets: dug diamonds,
 * charcoal made from chopped logs, a farm harvested and replanted, houses built, upgraded and torn
 * down, a wall made from blocks fetched from the base, and the crafting guide. work ticks the
 * world until the companion's task ends. The results are checked in the player's inventory after
 * /companion give, in a chest, or by scanning the blocks in the box around the house site.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Jobs 13-16 and 27: fetch, charcoal, farm, build, crafting guide, each played to what the player gets. */
class GatheringJobsTest extends GameTest {
    /** Ticks until the companion's task ends (at most max ticks); returns what was printed. */
    String work(CompanionEntity c, int max) {
        StringBuilder out = new StringBuilder();
        // Steps 20 ticks at a time and stops as soon as the task is gone, so a max of 2000 means
        // at most 100 steps.
        for (int t = 0; t < max && c.getTask() != null; t += 20) out.append(play("tick 20"));
        return out.toString();
    }

    int count(class_1263 inv, class_1792 item) {
        int n = 0;
        // Matches items by identity rather than by id name, unlike BaseTest's count.
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) n += inv.method_5438(i).method_7947();
        return n;
    }

    @Test
    void fetchedDiamondsAreDugAndHandedOver() {
        CompanionEntity c = summon();
        assertTrue(play("/companion diamond 3").contains("Getting 3 diamonds."));
        // The result is only checked after work returns, so the task must finish within 2000
        // ticks.
        assertTrue(work(c, 2000).contains("Done! I got 3 diamonds."));
        play("/companion give");
        assertEquals(3, count(player.method_31548(), class_1802.field_8477));
    }

    @Test
    void charcoalFromTheMenuIsMadeFromChoppedLogs() {
        CompanionEntity c = summon();
        act(c, "charcoal", "2");
        assertTrue(work(c, 3000).contains("Done! I made 2 charcoal."));
        play("/companion give");
        assertEquals(2, count(player.method_31548(), class_1802.field_8665));
    }

    @Test
    void farmHarvestsRipeCropsAndReplants() {
        CompanionEntity c = summon();
        // Farms for 600 ticks, then stops, so that no more harvesting happens while the field is
        // scanned.
        assertTrue(play("/companion farm", "tick 600", "/companion stop").contains("I'll farm the crops around here."));
        int young = 0, bare = 0;
        for (int x = 5; x <= 11; x++) for (int z = 5; z <= 11; z++) {
            class_2680 s = world().method_8320(new class_2338(x, 65, z));
            if (x == 8) continue; // the water channel
            // Counts crops that are not yet fully grown as replanted. Any spot without a crop
            // counts as bare.
            if (s.method_26204() instanceof class_2302 crop) { if (!crop.method_9825(s)) young++; } else bare++;
        }
        // At least 10 young crops and at most 1 bare spot in the 6x7 field around the water
        // channel.
        assertTrue(young >= 10 && bare <= 1, young + " young, " + bare + " bare");
        play("/companion give");
        assertTrue(count(player.method_31548(), class_1802.field_8861) + count(player.method_31548(), class_1802.field_8179) > 5);
    }

    /** Block ids in the box around the house site south of the spawn. */
    java.util.Set<String> blocksAtSite() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        // The box runs from -8 to 8 in x, 64 to 72 in y and -1 to 12 in z, all inclusive, and
        // includes the ground layer at y 64.
        for (class_2338 p : class_2338.method_10094(-8, 64, -1, 8, 72, 12))
            ids.add(class_7923.field_41175.method_10221(world().method_8320(p).method_26204()).toString());
        return ids;
    }

    @Test
    void defaultHouseIsGatheredFromTheWorldBuiltAndFinishedWithABed() {
        CompanionEntity c = summon();
        assertTrue(play("/companion build house").contains("I'll build a cabin! First I'll gather the materials."));
        String out = work(c, 5000);
        // The house counts as finished even without a bed, and the companion asks the player for
        // one.
        assertTrue(out.contains("Finished building a cabin!") && out.contains("I had no bed. Give me one"), out);
        assertTrue(blocksAtSite().containsAll(java.util.List.of("minecraft:oak_planks", "minecraft:cobblestone",
                "minecraft:oak_door", "minecraft:chest", "minecraft:crafting_table", "minecraft:furnace", "minecraft:smoker",
                "minecraft:wall_torch")), blocksAtSite().toString());
        assertFalse(blocksAtSite().contains("minecraft:red_bed"));
        // Handing the bed over by interacting with it makes the companion go back and place it.
        play("/give minecraft:red_bed", "slot 2", "interact " + c.method_5628());
        work(c, 1000);
        assertTrue(blocksAtSite().contains("minecraft:red_bed"));
    }

    /** A blueprint's all-planks cabin with door and torches, built from what the player hands over in the companion's bag. */
    CompanionEntity planksCabin() {
        CompanionEntity c = summon();
        // Sneak-interacting opens the companion's inventory. Each click moves one of the four
        // given stacks into the bag, and escape closes the screen.
        play("/give minecraft:oak_planks 96", "/give minecraft:oak_door", "/give minecraft:torch 4", "interact " + c.method_5628() + " sneak",
                "click 276 239", "click 294 239", "click 312 239", "click 330 239", "key escape");
        assertEquals(96, count(c.getInventory(), class_2246.field_10161.method_8389()));
        // The meadow's animals wander at random; off the site they cannot block a piece.
        world().getEntityList().stream().filter(e -> e instanceof net.minecraft.class_1429 && e != c).toList()
                .forEach(e -> e.method_5650(net.minecraft.class_1297.class_5529.field_26999));
        act(c, "build_house", "HYTTE;0;0;0;l;0");
        String built = work(c, 2000);
        // Every piece must be placed with no "skip" line, so the plank count below is exact.
        assertTrue(built.contains("I have everything. Building now!") && built.contains("Finished building a cabin!")
                && !built.contains("skip"), built);
        return c;
    }

    int planksAtSite() {
        int planks = 0;
        // Starts at y 65, so the ground-level floor at y 64 is left out.
        for (class_2338 p : class_2338.method_10094(-8, 65, -1, 8, 72, 12))
            if (world().method_8320(p).method_27852(class_2246.field_10161)) planks++;
        return planks;
    }

    @Test
    void blueprintCabinIsBuiltThenTornDown() {
        CompanionEntity c = planksCabin();
        assertEquals(71, planksAtSite()); // 96 less the 25 floor blocks at ground level
        act(c, "demolish_house", "");
        assertTrue(work(c, 4000).contains("I tore down a cabin."));
        assertFalse(blocksAtSite().contains("minecraft:oak_door"), blocksAtSite().toString()); // neither door half is left
        // Demolishing removes every plank above ground.
        assertEquals(0, planksAtSite());
    }

    @Test
    void finishedCabinIsUpgradedFromChoppedTreesAndGivenAsBlueprint() {
        CompanionEntity c = planksCabin();
        act(c, "upgrade_house", "");
        String out = work(c, 4000);
        // The upgrade chops trees for 38 logs and then builds the medium house, which has more
        // than 120 planks above ground.
        assertTrue(out.contains("Done! I got 38 logs for Oak Planks.") && out.contains("Finished building a medium house!"), out);
        assertTrue(planksAtSite() > 120);
        // The encoded last house becomes a blueprint in player slot 2, whose options decode back
        // to the medium type.
        act(c, "blueprint", c.getLastHouse().encode());
        class_1799 blueprint = player.method_31548().method_5438(2);
        assertEquals(com.calmerel.task.HousePlan.HouseType.MELLEM, com.calmerel.item.BlueprintItem.options(blueprint).type());
    }

    @Test
    void wallIsBuiltFromBlocksFetchedFromTheBase() {
        CompanionEntity c = summon();
        // One click moves all 30 cobblestone into the companion's bag. Going to the base then
        // stores every one of them in the chest.
        play("/setblock 2 65 -2 minecraft:chest", "/give minecraft:cobblestone 30", "interact " + c.method_5628() + " sneak", "click 276 239", "key escape");
        act(c, "set_base", "");
        act(c, "go_base", "");
        work(c, 600);
        class_1263 chest = (class_1263) world().method_8321(new class_2338(2, 65, -2));
        assertEquals(30, count(chest, class_1802.field_20412));
        act(c, "build_wall", "");
        String out = work(c, 1200);
        assertTrue(out.contains("I got 21 items from the base.") && out.contains("Finished building a wall!"), out);
        // The wall fills the 7 by 3 box checked below, which is 21 blocks, so 30 - 21 = 9 stay in
        // the chest.
        assertEquals(9, count(chest, class_1802.field_20412));
        for (class_2338 p : class_2338.method_10094(-3, 65, 2, 3, 67, 2))
            assertTrue(world().method_8320(p).method_27852(class_2246.field_10445), p.toString());
    }

    @Test
    void craftGuideShowsTheGridAndLegend() {
        // The whole output must match exactly, including each "[chat]" prefix and the grid's
        // spacing.
        assertEquals("""
                [chat] How to make Torch:
                [chat] In your inventory grid (makes 4):
                [chat]   [A]
                [chat]   [B]
                [chat]   A = Coal (or similar)
                [chat]   B = Stick
                """, play("/companion craft minecraft:torch"));
    }
}
