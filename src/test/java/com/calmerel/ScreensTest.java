/*
 * Scripts the mod's client screens with right-clicks, clicks at fixed screen points, typed text
 * and keys through play, then checks the printed screen dump, chat, inventory and the companion's
 * own state. The companion menu, its bag, gifts handed over by hand, the command panel, the
 * blueprint item, the house screen and the companion's looks are each covered, along with the text
 * rules behind them: house option encoding, refusal of bad blueprints, and clamping of typed
 * amounts. click builds the right-click line for one companion and lookAt picks that companion's
 * line from a look scan, so tests can combine them with other steps in one play call.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.item.BlueprintItem;
import com.calmerel.task.GatherAndBuildTask;
import com.calmerel.task.HousePlan;
import com.calmerel.task.HousePlan.HouseType;
import com.calmerel.task.Job;
import com.calmerel.task.MineTask;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** Screens group: companion menu, bag, gifts, command panel, blueprint, looks. Screen points are the stand-in's 640x360 layout. */
class ScreensTest extends GameTest {
    String click(CompanionEntity c) {
        return "interact " + c.method_5628();
    }

    String lookAt(CompanionEntity c) {
        // Companions are listed as lines starting with "#", their number and a space; the trailing
        // space keeps one number from matching a longer one, and "" comes back when the companion
        // is out of the 64-block scan.
        for (String line : play("look 64").split("\n")) if (line.startsWith("#" + c.method_5628() + " ")) return line;
        return "";
    }

    @Test
    void companionMenuTabsSubScreensAndFieldsSendActions() {
        CompanionEntity c = summon();
        // On the row at y 98, x 177 shows the status page, 247 the gathering page, 317 the house
        // page, 377 the bag button's page and 447 the crafting lookup, as the later clicks in
        // these tests show.
        String out = play(click(c), "click 177 98", "screen");
        assertTrue(out.contains("screen CompanionScreen") && out.contains("Level 1 (0/30 xp)") && out.contains("40/40 HP"), out);
        // Three backspaces clear the amount field before 5 is typed; the send click at 197 174
        // closes the menu and starts a mine task.
        out = play("click 247 98", "click 247 137", "key backspace", "key backspace", "key backspace", "type 5", "click 197 174", "screen");
        assertTrue(out.contains("Getting 5 wood.") && out.contains("no screen open"), out);
        assertInstanceOf(MineTask.class, c.getTask());
        out = play(click(c), "click 247 98", "click 207 275", "type coal ore", "key enter");
        // The amount field still reads 5 after the menu is reopened, so the coal ore order also
        // asks for 5.
        assertTrue(out.contains("Getting 5 Coal Ore."), out);
        out = play(click(c), "click 447 98", "click 257 137", "type torch", "click 427 137");
        assertTrue(out.contains("How to make Torch:"), out);
        play(click(c), "click 177 98", "click 257 248", "click 207 136");
        assertEquals(Job.MINER, c.getJob());
        out = play(click(c), "click 177 98", "click 427 211", "click 327 159", "click 447 128", "screen");
        assertEquals(2, c.getSkin());
        assertTrue(out.contains("screen CompanionScreen"), out);
        out = play("click 317 98", "click 207 137", "click 397 270", "inv");
        assertTrue(out.contains("Here is the blueprint.") && out.contains("1 calmerel:blueprint"), out);
    }

    @Test
    void bagOpensFromMenuOrSneakAndAClickMovesTheStackToThePlayer() {
        CompanionEntity c = summon();
        c.getInventory().method_5491(stack("minecraft:arrow", 16));
        String out = play(click(c), "click 377 98", "click 207 174", "screen");
        assertTrue(out.contains("screen GenericContainerScreen \"" + c.method_5476().getString() + "\""), out);
        out = play("click 247 120", "key escape", "inv");
        // A click on the bag slot moves all 16 arrows into the player's inventory, and method_5442
        // must then hold for the bag.
        assertTrue(out.contains("16 minecraft:arrow") && c.getInventory().method_5442(), out);
        // Adding sneak to the right-click opens the bag directly, without the menu.
        assertTrue(play(click(c) + " sneak", "screen").contains("screen GenericContainerScreen"));
    }

    @Test
    void giftsByHandAreWornKeptOrFinishTheHouse() {
        CompanionEntity c = summon();
        // After the gives, slots 2, 3 and 4 hold the helmet, the arrows and the bow, and each is
        // handed over in that order.
        String out = play("/give iron_helmet", "/give arrow 8", "/give bow", "/give red_bed",
                "slot 2", click(c), "slot 3", click(c), "slot 4", click(c));
        assertTrue(out.contains("I'm wearing the Iron Helmet now.") && out.contains("Thanks for the arrows! I still need a bow.")
                && out.contains("Thanks! Now I can shoot with my bow."), out);
        assertTrue(c.method_6118(class_1304.field_6169).method_31574(class_1802.field_8743));
        assertTrue(c.hasBowAndArrows());
        // The house order is stopped first, so the bed gift must start a new build task as well as
        // finishing the plan.
        out = play("/companion build house", "/companion stop", "slot 5", click(c), "inv");
        assertTrue(out.contains("Thanks for the bed! The house is finished.") && !out.contains("red_bed"), out);
        assertInstanceOf(GatherAndBuildTask.class, c.getTask());
    }

    @Test
    void commandPanelListsOrdersCallsAndShowsBaseStorage() {
        CompanionEntity c = summon();
        play("/setblock 2 65 0 chest");
        ((class_1263) world().method_8321(new class_2338(2, 65, 0))).method_5447(0, stack("minecraft:cobblestone", 20));
        act(c, "set_base", "");
        String out = play("key g", "tick", "click 207 96", "screen");
        assertTrue(out.contains("screen CommandScreen") && out.contains("1 companion") && out.contains("Following you (0 m)")
                && out.contains("\"Go to base\" #FFFFFF") && out.contains("\"Call all to me\" #FFFFFF"), out);
        play("click 400 172");
        // The click at 400 172 turns method_24345 on for this companion and the one at 197 133
        // turns it off again.
        assertTrue(c.method_24345());
        play("click 197 133");
        assertFalse(c.method_24345());
        out = play("click 427 96", "click 327 96", "screen");
        assertTrue(out.contains("Your companions are on their way!") && out.contains("1 kinds of items, 20 in total")
                && out.contains("\"20\""), out);
    }

    @Test
    void blueprintShowsItsPlanPreviewsItAndSendsTheCompanionToBuild() {
        CompanionEntity c = summon();
        act(c, "blueprint", "GAARD;0;0;4;bcl;1");
        // inv prints the held blueprint's tooltip lines with "| ", and aiming at 3 64 3 for four
        // ticks draws the preview's particles.
        String out = play("slot 2", "inv", "face 3 64 3", "tick 4");
        assertTrue(out.contains("| Farmhouse") && out.contains("| Walls: Oak Planks") && out.contains("| Floor: Cobblestone"), out);
        assertTrue(world().getParticles().stream().anyMatch(p -> p.startsWith("minecraft:flame x1 at 2.5 66.3 2.5")), world().getParticles().toString());
        assertTrue(world().getParticles().stream().anyMatch(p -> p.startsWith("minecraft:happy_villager")));
        out = play("use"); // on the block under the crosshair, (2 64 2): its door column is marked above
        assertTrue(out.contains("First I'll gather the materials."), out);
        assertInstanceOf(GatherAndBuildTask.class, c.getTask());
        assertEquals(HouseType.GAARD, c.getLastHouse().type());
    }

    @Test
    void looksFollowSkinJobTagWeaponAndEggTint() {
        CompanionEntity c = summon();
        hold(c); // a stroll toward the zombie would bring it inside bow range, where it fights with the sword
        c.getInventory().method_5491(stack("minecraft:bow", 1));
        c.getInventory().method_5491(stack("minecraft:arrow", 32));
        play("tick 20", "/companion aggressive", "/summon zombie 11 65 0");
        hold((net.minecraft.class_1309) world().getEntityList().get(world().getEntityList().size() - 1)); // stays in bow range
        boolean drawing = false;
        // Up to 200 ticks are allowed for the companion to reach the bow-drawing pose while the
        // held zombie stays in range.
        for (int i = 0; i < 200 && !drawing; i++) {
            play("tick");
            drawing = lookAt(c).contains("arms right bow_and_arrow");
        }
        assertTrue(drawing, lookAt(c));
        act(c, "skin", "2");
        act(c, "job", "GUARD");
        String name = c.method_5476().getString();
        // Skin 2 uses the wide zuri texture and the job shows as a tag after the name on the
        // plate.
        assertTrue(lookAt(c).contains("wide/zuri.png, name plate \"" + name + " [Guard]\""), lookAt(c));
        assertTrue(play("slot 0", "inv").contains("tint: ff3b82f6 fffacc15"));
    }

    // --- rules the jobs rest on ---

    @Test
    void houseOptionsEncodeAndDecode() {
        HousePlan.Options o = new HousePlan.Options(HouseType.MELLEM, 0, 1, 2, true, 4, false, false, true);
        // Fields are type, three numbers, flag letters and the chest count; here the first true
        // flag gives b and the last gives w.
        assertEquals("MELLEM;0;1;2;bw;4", o.encode());
        assertEquals(o, HousePlan.Options.decode(o.encode()));
        HousePlan.Options any = HousePlan.Options.decode("STORT;9;0;3;wlcb;99");
        // Flag letters can come in any order, the first number 9 is kept and a chest count of 99
        // is cut down to MAX_CHESTS.
        assertEquals(new HousePlan.Options(HouseType.STORT, 9, 0, 3, true, HousePlan.MAX_CHESTS, true, true, true), any);
        assertEquals(HousePlan.defaultChests(HouseType.MELLEM), HousePlan.Options.decode("MELLEM;0;0;0;b").chests());
        // With flag b and no chest count the type's default is used; with no flags and no count
        // the result is 0 chests.
        assertEquals(0, HousePlan.Options.decode("MELLEM;0;0;0;").chests());
        // Each is refused: null, empty, an unknown type, 10 in the fourth field, a negative
        // number, too few fields, or a letter where a number belongs.
        for (String bad : new String[] {null, "", "CASTLE;0;0;0;;1", "HYTTE;0;0;10;;1", "HYTTE;-1;0;0;;1", "HYTTE;0;0;0", "HYTTE;x;0;0;;1", "HYTTE;0;0;0;;y"})
            assertNull(HousePlan.Options.decode(bad), bad);
    }

    @Test
    void badBlueprintsAreRefused() {
        CompanionEntity c = summon();
        class_1799 bad = new class_1799(CalmeRel.BLUEPRINT);
        assertNull(BlueprintItem.options(bad));
        bad.method_57379(class_9334.field_49628, class_9279.method_57456(new class_2487()));
        assertNull(BlueprintItem.options(bad));
        class_2487 nbt = new class_2487();
        // Even with a House entry present, 12 in the second field makes the blueprint unreadable.
        nbt.method_10582("House", "HYTTE;12;0;0;b;1");
        bad.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        assertNull(BlueprintItem.options(bad));
        player.method_31548().method_5447(2, bad);
        String out = play("slot 2", "inv", "use 3 64 3");
        // An unreadable blueprint passes the use on to the game and shows no tooltip lines.
        assertTrue(out.contains("-> PASS") && !out.contains("| "), out);
        assertNull(c.getTask());
        assertTrue(act(c, "build_house", "HYTTE;0;0").contains("I can't read that blueprint."));
        assertTrue(act(c, "blueprint", "nonsense").isEmpty());
        assertNull(c.getTask());
        player.method_31548().method_5447(2, BlueprintItem.create(HousePlan.Options.decode("HYTTE;0;0;0;b")));
        out = play("/companion dismiss", "use 3 64 3");
        assertTrue(out.contains("No companion of yours is near enough to build this."), out);
    }

    @Test
    void companionMenuFieldsClampAndReportBadInput() {
        CompanionEntity c = summon();
        String out = play(click(c), "click 247 98", "click 247 137", "key backspace", "key backspace", "key backspace",
                "type 9x99", "screen", "click 197 174");
        assertTrue(out.contains("field \"Amount\" text=\"999\"") && out.contains("Getting 640 wood."), out);
        out = play(click(c), "click 247 98", "click 247 137", "key backspace", "key backspace", "key backspace",
                "click 187 137", "click 317 137", "click 207 275", "type air", "key enter", "screen");
        // An unknown block name keeps the menu open with an error, and the amount left in the
        // field is reused by the diamond order below.
        assertTrue(out.contains("field \"Amount\" text=\"9\"") && out.contains("Unknown block: air") && out.contains("screen CompanionScreen"), out);
        out = play("click 207 275", "key backspace", "key backspace", "key backspace", "type diamond", "click 437 275");
        assertTrue(out.contains("Getting 9 Diamond Ore."), out);
        out = play("slot 5", click(c), "click 447 98", "click 257 159", "screen");
        // With empty slot 5 held, the held-item lookup reports nothing held and the menu stays
        // open.
        assertTrue(out.contains("You are holding nothing.") && out.contains("screen CompanionScreen"), out);
        play("key escape", "/tp 20 65 0");
        // Twenty blocks away is beyond the menu's reach, so the action gives no answer and
        // method_24345 stays off.
        assertTrue(act(c, "stay", "").isEmpty() && !c.method_24345()); // beyond the menu's 16 blocks
    }

    @Test
    void bedAndBucketOnlyFinishAHouseThatNeedsThem() {
        CompanionEntity c = summon();
        String out = play("/give bucket", "/give red_bed", "/give bow", "slot 2", click(c), "screen", "key escape",
                "slot 3", click(c), "screen", "key escape", "slot 4", click(c));
        // Three pieces from the split mean the menu opened twice: with no house the bucket and bed
        // are not taken as gifts.
        assertEquals(3, out.split("screen CompanionScreen").length, out); // no house yet: both open the menu
        assertFalse(out.contains("Thanks for the bed") || out.contains("Thanks for the bucket"), out);
        assertTrue(out.contains("Thanks for the bow! I still need arrows."), out);
        act(c, "build_house", "HYTTE;0;0;0;b;1");
        out = play("slot 2", click(c), "screen", "key escape", "inv");
        // The cabin plan with only flag b needs no bucket, so the bucket stays with the player and
        // the menu opens.
        assertTrue(out.contains("screen CompanionScreen") && out.contains("1 minecraft:bucket") && !out.contains("Thanks"), out);
        act(c, "build_house", "GAARD;0;0;4;bcl;1");
        // The farmhouse plan with flags b, c and l takes the bucket and counts the house as
        // finished.
        assertTrue(play("slot 2", click(c)).contains("Thanks for the bucket! The house is finished."));
    }

    @Test
    void houseScreenConfirmsDemolishCyclesChestsAndBillsTheBed() {
        CompanionEntity c = summon();
        String out = play(click(c), "click 317 98", "click 207 137", "click 397 292", "screen");
        // The first click on the demolish button only asks for confirmation; nothing is torn down
        // yet.
        assertTrue(out.contains("button \"Really tear down?\"") && out.contains("screen HouseScreen"), out);
        out = play("click 237 144", "screen");
        assertTrue(out.contains("button \"Tear down\""), out);
        // The toggle at 237 144 flips the bed; each time, "Bed: yes" must appear exactly when the
        // bill lists a number of beds.
        assertEquals(out.contains("Bed: yes"), out.matches("(?s).*\\d+ bed.*"), out);
        out = play("click 237 144", "screen");
        assertEquals(out.contains("Bed: yes"), out.matches("(?s).*\\d+ bed.*"), out);
        // Plain clicks cycle the chest count; up to 17 clicks reach "Chests: 0", then a
        // shift-click jumps to 50 and one more click wraps back to 0.
        for (int i = 0; i < 17 && !out.contains("button \"Chests: 0\""); i++) out = play("click 397 144", "screen");
        out = play("key shift", "click 397 144", "screen");
        assertTrue(out.contains("button \"Chests: 50 ("), out);
        out = play("click 397 144", "screen");
        assertTrue(out.contains("button \"Chests: 0\""), out);
        // Two clicks on the demolish button confirm it; with no house built the answer is a
        // refusal and the screen closes.
        out = play("click 397 144", "click 397 292", "click 397 292", "screen");
        assertTrue(out.contains("We have no house to tear down.") && out.contains("no screen open"), out);
    }

    @Test
    void commandPanelPagesRowsAndFarAwayCompanions() {
        CompanionEntity c = summon();
        for (int x = 1; x <= 5; x++) play("/summon calmerel:companion " + x + " 65 3");
        for (class_1297 e : world().getEntityList())
            if (e instanceof CompanionEntity o && !o.method_6181()) play(click(o));
        act(c, "job", "GUARD");
        String out = play("key g", "tick", "click 207 96", "screen");
        assertTrue(out.contains("6 companions") && out.contains("button \"Previous\" [158,282 80x20] inactive")
                && out.contains("button \"Next\" [402,282 80x20]\n"), out);
        // The first page shows five rows with a Stay button and the second page one, so six rows
        // fill five per page.
        assertEquals(5, out.split("button \"Stay\" \\[374").length - 1, out);
        int working = out.split("button \"Work\" \\[430,\\d+ 52x20\\]\n").length - 1;
        out = play("click 437 292", "screen");
        assertEquals(1, out.split("button \"Stay\" \\[374").length - 1, out);
        // A Work button ending the line is active; across both pages exactly one is, since only
        // the guard has a job to return to.
        assertEquals(1, working + out.split("button \"Work\" \\[430,\\d+ 52x20\\]\n").length - 1, out);
        assertTrue(out.contains("button \"Next\" [402,282 80x20] inactive"), out);
        out = play("key escape", "/companion stay", "/tp 600 65 600", "tick 40", "key g", "tick", "screen");
        // Once the player is 600 blocks off in both directions, the staying companion is listed as
        // far away, with no active Stay button in the first row.
        assertTrue(out.contains("Far away (") && !out.contains("button \"Stay\" [374,162 52x20]\n"), out);
    }
}
