/*
 * Checks the rules beneath the companion jobs: how chat words become orders, amounts and recipes,
 * the timed yes/no for demolishing, xp carry-over and the level cap, alarm throttling and who
 * answers it, combat stances, fetching food when hurt, and dropping junk. Mobs are held in place
 * with hold, and the player is hurt on purpose through hurt, so every alarm in the test is one the
 * test started itself.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.task.DemolishTask;
import net.minecraft.class_1263;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

/** The rules under the Companion group's jobs: chat words, demolish confirmation, levelling, alarm, combat, care. */
class CompanionRulesTest extends CompanionGameTest {
    class_1309 last() {
        // /summon adds the new mob at the end of the entity list, so this returns the most
        // recently summoned mob.
        return (class_1309) world().getEntityList().get(world().getEntityList().size() - 1);
    }

    String hurt(class_1309 by) {
        // Hurts the player by 1 point, as a mob attack from the given mob, which is what raises
        // the alarm.
        return play(() -> player.damage(class_1282.mobAttack(by), 1));
    }

    @Test
    void chatReadsAmountsResourceAndItemWords() {
        summon();
        // Amounts are worked out from words. Two stacks give 128, "en stak" gives 64, 1000 is
        // capped at 640, 0 becomes 1, and "lots" gives 64. With no number the amount is 16. When
        // two resources are named, only the first is taken.
        String[][] cases = {
                {"get two stacks of wood", "128 wood"}, {"hent en stak sten", "64 stone"},
                {"fetch 1000 iron", "640 iron ore"}, {"get 0 coal", "1 coal"}, {"grav fem guld", "5 gold ore"},
                {"get diamonds and iron", "16 diamonds"}, {"mine 3 kobber", "3 copper ore"},
                {"fetch 20 stacks of sand", "640 sand"}, {"collect lots of gravel", "64 gravel"},
                {"hent smaragder", "16 emeralds"}, {"dig jord", "16 dirt"}};
        for (String[] c : cases)
            assertTrue(play(c[0]).contains("> On it! Getting " + c[1] + "."), c[0]);
        assertTrue(play("fetch").contains("Fetch what?"));
        String out = play("mine rocket");
        // A word that is not a resource gives neither an order nor the "Fetch what?" prompt.
        assertFalse(out.contains("Getting") || out.contains("Fetch what"), out);
        assertTrue(play("how do i make a flux capacitor").contains("I don't know what \"flux capacitor\" is."));
        assertTrue(play("hvordan laver man en kiste").contains("How to make Chest:"));
    }

    @Test
    void demolishIsOnlyDoneAfterAYesWithinTwentySeconds() {
        CompanionEntity c = summon();
        assertTrue(play("demolish").contains("We have no house to tear down."));
        play("build a house");
        String out = play("riv huset ned", "nej");
        assertTrue(out.contains("Really tear down the house?") && out.contains("Okay, I won't tear the house down."), out);
        // The question expires: a "yes" after 400 ticks (20 seconds) starts nothing, while "ja"
        // after 399 ticks is still accepted.
        out = play("demolish", "tick 400", "yes");
        assertFalse(c.getTask() instanceof DemolishTask, out);
        assertFalse(out.contains("I'll tear the house down"), out);
        out = play("tear it down", "tick 399", "ja");
        assertInstanceOf(DemolishTask.class, c.getTask(), out);
        assertTrue(out.contains("Okay, I'll tear the house down."), out);
        // Once a yes has been used, another "yes" has no question left to answer.
        assertFalse(play("yes").contains("tear"), "the answer is used up");
    }

    @Test
    void levellingCarriesXpOverAnnouncesOnceAndStopsAtThirty() {
        CompanionEntity c = summon();
        // Health is lowered first so the full heal on level-up can be seen.
        c.method_6033(10);
        // 59 xp covers the 30 needed for level 2, and the other 29 carry over.
        String out = play(() -> c.addXp(29 + 30));
        assertEquals(2, c.getLevel());
        assertEquals(29, c.getXp());
        // 29 + 61 = 90 xp, which covers 40 for level 3 and 50 for level 4 exactly, so xp ends at 0
        // and only the final level is announced.
        out += play(() -> c.addXp(11 + 50));
        assertEquals(4, c.getLevel());
        assertEquals(0, c.getXp());
        // Each level adds 2 maximum health: 40 + 3 * 2 = 46.
        assertEquals(46, c.method_6032(), 0.01, "full health at the new maximum");
        assertTrue(out.contains("I reached level 2!") && out.contains("I reached level 4!") && !out.contains("level 3"), out);
        c.addXp(100000);
        c.addXp(50);
        assertEquals(30, c.getLevel());
        assertEquals(0, c.getXp());
        // At the cap of 30, maximum health is 40 + 29 * 2 = 98, attack is 4 + 29 * 0.4, and any
        // extra xp is dropped to 0.
        assertEquals(98, c.method_6063(), 0.01);
        assertEquals(4 + 29 * 0.4, c.getAttributeValue(net.minecraft.class_5134.field_23721), 0.01);
        assertTrue(play("/companion status").contains("Level 30"));
    }

    @Test
    void alarmSpeaksAtMostEveryThirtySecondsAndSkipsCreepersStayersAndPassives() {
        CompanionEntity c = summon();
        play("/summon minecraft:zombie 0 65 60", "/summon minecraft:creeper 0 65 -60");
        // The zombie was summoned first, so it sits second from the end of the list. It is 60
        // blocks south and the creeper 60 blocks north.
        class_1309 creeper = last(), zombie = (class_1309) world().getEntityList().get(world().getEntityList().size() - 2);
        hold(creeper); // held in place, so only the test decides who is hurt
        hold(zombie);
        String out = play("tick 20");
        out += hurt(zombie);
        assertSame(zombie, c.method_5968());
        // The second hurt comes 20 ticks after the first. The companion targets the zombie again,
        // but the check at the end allows no second line for it.
        out += play("stay", "follow", "tick 20");
        out += hurt(zombie);
        assertSame(zombie, c.method_5968(), "called again");
        // Even after 600 ticks, a staying companion ignores the alarm.
        out += play("stay", "tick 600");
        out += hurt(zombie);
        assertNull(c.method_5968(), "a staying companion keeps its post");
        out += play("follow", "passive", "tick 20");
        out += hurt(zombie);
        assertNull(c.method_5968(), "a passive companion never fights");
        out += play("defensive", "tick 20");
        out += hurt(creeper);
        assertNull(c.method_5968(), "creepers raise no alarm");
        out += play("tick 20");
        out += hurt(zombie);
        out += play("tick");
        // The zombie strikes five times, yet only two alarm lines appear: the first one, and one
        // after more than 600 ticks had passed.
        assertEquals(2, count(out, "Alarm! 1 companion rushes to help you!"), out);
    }

    @Test
    void passiveNeverFightsAndDefensiveAnswersAnAttackOnItself() {
        CompanionEntity c = summon();
        // The passive companion is sent mining, and the player moves away before a zombie is
        // summoned on the companion's own spot.
        play("passive", "hent 640 sten", "tick 40", "/tp 40 65 0");
        class_2338 at = c.method_24515();
        play("/summon minecraft:zombie " + at.method_10263() + " " + at.method_10264() + " " + at.method_10260());
        class_1309 zombie = last();
        for (int t = 0; t < 100; t++) {
            play("tick");
            // For 100 ticks the passive companion never takes a target, even while it is being
            // hit.
            assertNull(c.method_5968());
        }
        assertTrue(c.method_6032() < 40 && zombie.method_5805(), "attacked, never fought back");
        // Switching to defensive makes it fight back against the zombie that is already attacking
        // it.
        play("defensive", "tick 300");
        assertFalse(zombie.method_5805(), "answered the attack");
    }

    @Test
    void hurtCompanionWithoutFoodFetchesItFromTheBase() {
        CompanionEntity c = summon();
        play("/setblock 3 65 0 chest", "set base");
        class_1263 chest = (class_1263) world().method_8321(new class_2338(3, 65, 0));
        // 30 damage leaves 10 of the 40 health, so the companion goes looking for food at the
        // base.
        c.damage(class_1282.generic(), 30);
        String out = play("tick 200");
        assertTrue(out.contains("There's no food in the base."), out);
        chest.method_5447(0, stack("bread", 20));
        play("tick 2200");
        // The chest is filled after the first failed trip, yet none is taken for 2200 ticks,
        // because the next trip waits two minutes.
        assertEquals(20, chest.method_5438(0).method_7947(), "waits two minutes between trips");
        out = play("tick 400");
        // Its next trip takes 16 of the 20 bread, leaving 4.
        assertEquals(4, chest.method_5438(0).method_7947(), out);
        assertTrue(c.method_6032() >= 30, "ate the fetched bread: " + c.method_6032());
    }

    @Test
    void junkIsThrownAwayWhenTheBagIsNearlyFullButNotOnAMiningOrder() {
        CompanionEntity c = summon();
        // 24 full stacks of cobblestone plus gravel and bread leave the bag nearly full.
        for (int i = 0; i < 24; i++) c.getInventory().method_5491(stack("cobblestone", 64));
        c.getInventory().method_5491(stack("gravel", 5));
        c.getInventory().method_5491(stack("bread", 5));
        play("hent 640 sten", "tick 60");
        // While on a mining order, nothing is thrown away.
        assertTrue(play("inv " + c.method_5628()).contains("5 minecraft:gravel"), "a mining order keeps everything");
        String out = play("/companion stop") + acts(c, "job GUARD") + play("tick 60");
        String inv = play("inv " + c.method_5628());
        // After the stop, on the guard job, the gravel is thrown away while the food stays in the
        // bag.
        assertFalse(inv.contains("gravel") || inv.contains("minecraft:dirt"), inv);
        assertTrue(inv.contains("5 minecraft:bread"), inv);
        // The junk message is printed only once.
        assertEquals(1, count(out, "My bag was full, so I threw away some junk."), out);
    }
}
