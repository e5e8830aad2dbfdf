/*
 * Plays each of the companion jobs through to its visible result: chat addressed to the nearest or
 * a named companion, follow, stay, work and stop with the job paused, care actions, combat
 * stances, levelling, idle care and the alarm. Tests mix chat lines, menu payloads sent through
 * acts, and direct entity calls, then tick the world and assert on the printed lines and on the
 * entity's state. tameWithEgg supplies a second, tamed companion wherever a test needs two.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.task.GuardTask;
import com.calmerel.task.MineTask;
import net.minecraft.class_1297;
import org.junit.jupiter.api.Test;

/** One test per job of the Companion group: chat, orders, care, combat, levelling, idle care, alarm. */
class CompanionJobsTest extends CompanionGameTest {
    @Test
    void chatReachesTheNearestOrTheNamedCompanion() {
        CompanionEntity near = summon();
        CompanionEntity far = tameWithEgg(6, 6);
        // The order has no name in it, so it goes to the nearest companion: the summoned one, not
        // the egg companion at (6, 6).
        String out = play("hent 20 diamanter");
        assertInstanceOf(MineTask.class, near.getTask());
        // Starting the line with the far companion's name addresses it. Once renamed, "kim ..."
        // reaches it under its new name.
        out += play(far.method_5476().getString() + " your name is kim",
                "kim bliv her", "byg et tårn", "hvad hedder du", "thanks", "blargh");
        assertTrue(out.contains("> On it! Getting 20 diamonds."), out);
        assertTrue(out.contains("<Kim> Okay, my name is Kim now!") && out.contains("<Kim> I'll stay here."), out);
        assertTrue(far.method_24345() && !near.method_24345());
        assertTrue(out.contains("I'll build a tower! First I'll gather the materials."), out);
        assertTrue(out.contains("My name is " + near.method_5476().getString() + "!"), out);
        // Replies are picked from variants, so the test matches any of them. (?s) lets .* run
        // across lines.
        assertTrue(out.matches("(?s).*(You're welcome|Happy to help|Any time)!.*"), out);
        assertTrue(out.matches("(?s).*(didn't understand|Try \"help\"|don't know what you mean).*"), out);
    }

    @Test
    void followStayWorkStopPauseAndResumeTheJob() {
        CompanionEntity c = summon();
        // "work" with no job is refused, but "follow" still answers.
        String out = acts(c, "work", "follow");
        assertTrue(out.contains("I have no job. Give me one in the menu.") && out.contains("> Following you!\n"), out);
        acts(c, "job GUARD");
        play("tick 2");
        assertInstanceOf(GuardTask.class, c.getTask());
        // Following while a job is set pauses the job: the task is cleared and the paused flag is
        // set.
        out = play("follow");
        assertTrue(out.contains("Following you! My job is paused."), out);
        assertTrue(c.isJobPaused() && c.getTask() == null);
        // The player moves 30 blocks away. Within 60 ticks the paused companion has come within 12
        // blocks.
        play("/tp 30 65 0", "tick 60");
        assertTrue(c.method_5739(player) < 12, "follows the owner");
        acts(c, "work");
        play("tick 2");
        assertFalse(c.isJobPaused());
        assertInstanceOf(GuardTask.class, c.getTask());
        // "stay" also pauses the job and clears the task.
        out = play("stay", "tick 2");
        assertTrue(out.contains("I'll stay here.") && c.method_24345() && c.isJobPaused() && c.getTask() == null, out);
        // "work" resumes the guard task and ends the stay.
        acts(c, "work");
        play("tick 2");
        assertFalse(c.method_24345());
        assertInstanceOf(GuardTask.class, c.getTask());
        // The stop command pauses the job the same way follow and stay do.
        out = play("/companion stop", "tick 20");
        assertTrue(out.contains("Okay, I stopped.") && c.isJobPaused() && c.getTask() == null, out);
    }

    @Test
    void careHealsGivesArmourCollectsSkinStatusAndCraft() {
        CompanionEntity c = summon();
        // The player starts at 5 health and only the first heal works, giving 13, so one heal adds
        // 8. The second heal, one tick later, reports 30 seconds left. After 200 more ticks (10
        // seconds), the third reports 20 seconds left.
        player.method_6033(5);
        String out = play("heal", "tick", "heal", "tick 200", "heal");
        assertEquals(13, player.method_6032(), 0.01);
        assertTrue(out.contains("There, you're healed!") && out.contains("again in 30 seconds")
                && out.contains("again in 20 seconds"), out);
        // Interacting while holding the chestplate from slot 2 hands it to the companion.
        play("/give iron_chestplate", "slot 2", "interact " + c.method_5628());
        c.getInventory().method_5491(stack("bread", 5));
        // "give" hands over the 5 bread. The first armor_off returns the chestplate and the second
        // finds no armour. Collecting is switched off, and skin 3 shows up in the look output.
        out = acts(c, "give", "armor_off", "armor_off", "collect_toggle", "skin 3", "craft minecraft:furnace", "status");
        out += play("inv", "look");
        assertTrue(out.contains("5 minecraft:bread") && out.contains("1 minecraft:iron_chestplate"), out);
        assertFalse(c.isCollecting());
        drop(c, stack("apple", 1));
        // With collecting off, the dropped apple is still on the ground after 40 ticks.
        assertFalse(play("tick 40", "inv " + c.method_5628()).contains("apple"), "leaves items on the ground");
        assertTrue(out.contains("textures/entity/player/wide/sunny.png"), out);
        assertTrue(out.contains("Here you go: 5 items.") && out.contains("Here is my armour.")
                && out.contains("I'm not wearing any armour.") && out.contains("I'll leave items on the ground."), out);
        assertTrue(out.contains("How to make Furnace:"), out);
        // The status line reports 0 items because "give" has already emptied the bag.
        assertTrue(out.contains("Level 1, job: No job. Health 40/40. I'm following you and carry 0 items."), out);
    }

    @Test
    void aggressiveHuntsZombiesNeverCreepersAndShootsArrowsFromTheBag() {
        CompanionEntity c = summon();
        c.getInventory().method_5491(stack("bow", 1));
        c.getInventory().method_5491(stack("arrow", 8));
        play("aggressive", "/summon minecraft:creeper -7 65 0", "/summon minecraft:zombie 12 65 0");
        // The zombie was summoned last, so it is the last entity in the list.
        class_1297 zombie = world().getEntityList().get(world().getEntityList().size() - 1);
        // Every entity of this type is held in place, so the creeper stays 7 blocks away and the
        // zombie stays 12 blocks away.
        for (class_1297 e : world().getEntityList()) if (e instanceof net.minecraft.class_1569 m) hold((net.minecraft.class_1309) m);
        // Runs for at most 400 ticks, checking every tick that the companion's target is never a
        // creeper.
        for (int t = 0; t < 400 && zombie.method_5805(); t++) {
            play("tick");
            assertFalse(c.method_5968() instanceof net.minecraft.class_1548, "never hunts creepers");
        }
        assertFalse(zombie.method_5805(), "the zombie was hunted down");
        // A slot line ending in "] 8 minecraft:arrow" would mean all eight arrows were still in
        // the bag.
        assertFalse(play("inv " + c.method_5628()).contains("] 8 minecraft:arrow"), "arrows were shot"); // all 8 may be spent
    }

    @Test
    void killsAndBrokenBlocksLevelUpWithBonusesAndAFullHeal() {
        CompanionEntity c = summon();
        String out = play("aggressive", "/summon minecraft:zombie 4 65 0", "/summon minecraft:zombie 4 65 2", "tick 400");
        // Two zombie kills leave 20 xp, which is 10 per kill.
        assertEquals(20, c.getXp(), out);
        assertTrue(c.method_6032() < 40, "hurt by the zombies");
        out = play("hent 10 jord", "tick 400");
        // Digging dirt adds enough to the 20 xp to reach level 2.
        assertTrue(out.contains("> I reached level 2!"), out);
        // Level 2 adds 2 maximum health, 40 to 42, heals to full, and raises attack from 4 to 4.4.
        assertEquals(42, c.method_6032(), 0.01);
        assertEquals(2, c.getLevel());
        assertEquals(42, c.method_6063(), 0.01);
        assertEquals(4.4, c.getAttributeValue(net.minecraft.class_5134.field_23721), 0.01);
        assertTrue(c.getAttributeValue(net.minecraft.class_5134.field_23719) > 0.32);
    }

    @Test
    void idleCompanionPicksUpEatsWhenHurtAndWearsTheBestArmour() {
        CompanionEntity c = summon();
        drop(c, stack("bread", 3));
        drop(c, stack("iron_helmet", 1));
        drop(c, stack("leather_helmet", 1));
        play("tick 100");
        // The companion has already picked up and equipped the drops, and now loses 15 health.
        c.damage(net.minecraft.class_1282.generic(), 15);
        play("tick 100");
        String inv = play("inv " + c.method_5628());
        // All three breads were eaten to heal. The worse helmet stays in the bag while the iron
        // one is worn.
        assertTrue(!inv.contains("bread") && inv.contains("1 minecraft:leather_helmet"), inv);
        assertTrue(c.method_6118(net.minecraft.class_1304.field_6169).method_31574(stack("iron_helmet", 1).method_7909()), inv);
        assertEquals(40, c.method_6032(), 0.01, "ate the three breads");
    }

    @Test
    void alarmSendsTheOwnersOtherCompanionsAndFarOnesJump() {
        CompanionEntity miner = summon();
        // The first companion is sent off on a long mining order, and the player moves 40 blocks
        // away from it.
        play("hent 640 sten", "/tp 40 65 0");
        CompanionEntity near = tameWithEgg(40, 3);
        String out = play("/summon minecraft:zombie 43 65 0");
        // Ticks one at a time until an alarm line appears, for at most 100 ticks.
        for (int t = 0; t < 100 && !out.contains("Alarm!"); t++) out += play("tick");
        // the zombie picks the player or the near companion: the alarm calls the owner's others
        String n = near.method_5476().getString();
        // The wording depends on who the zombie attacks: the player gets both companions, while
        // the near companion gets one helper.
        assertTrue(out.contains("Alarm! 2 companions rush to help you!") || out.contains("Alarm! 1 companion rushes to help " + n + "!"), out);
        // The far miner jumped to within 8 blocks of the player instead of walking.
        assertTrue(miner.method_5739(player) < 8, "jumped next to the victim");
        out = play("tick 300");
        assertFalse(world().getEntityList().stream().anyMatch(e -> e instanceof net.minecraft.ZombieEntity), out);
    }
}
