/*
 * Tests a companion's base, its jobs, the call command and saving across a restarted game, all
 * driven the way a player does it: console lines, menu action payloads and command payloads.
 * baseWithChests places blocks at x 3, 4, 5 (y 65, z 3), and stored reads back only those three
 * positions. Most tests summon a companion, set its base, tick the world, then check the printed
 * chat and the contents of chests or the bag. The restart tests save the server, start a new host
 * on the same run directory, and reassign host and player before they check what came back.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.network.CommandPayload;
import com.calmerel.task.GatherAndBuildTask;
import com.calmerel.task.Job;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1263;
import net.minecraft.class_2338;
import net.minecraft.class_7923;
import net.minecraft.class_2487;
import net.minecraft.NbtIo;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import standin.Main;

/** Base, jobs, tracker and call, saving: each driven the way the player does it. */
class BaseTest extends GameTest {
    /**
     * Adds up the stack sizes of every slot whose item id name equals id, so stacks of one item
     * spread over several slots are summed. Callers pass names without a namespace, such as
     * "raw_iron". An inventory holding none of the item gives 0.
     */
    static int count(class_1263 inv, String id) {
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++)
            if (class_7923.field_41178.method_10221(inv.method_5438(i).method_7909()).method_12832().equals(id))
                n += inv.method_5438(i).method_7947();
        return n;
    }

    /** What the chests at x..x+2 (y 65, z 3) hold of an item. */
    int stored(String id) {
        int n = 0;
        // Only the three positions baseWithChests can fill are read. A position whose block entity
        // is not an inventory adds nothing.
        for (int x = 3; x <= 5; x++)
            if (world().method_8321(new class_2338(x, 65, 3)) instanceof class_1263 chest) n += count(chest, id);
        return n;
    }

    String command(String action) {
        // Sends the command payload the way the client does and returns everything the server
        // printed while handling it.
        return play(() -> ClientPlayNetworking.send(new CommandPayload(-1, action)));
    }

    CompanionEntity baseWithChests(String... blocks) {
        CompanionEntity c = summon();
        // Each block goes at x = 3 + its index. For example, ("chest", "chest", "furnace") gives
        // chests at x 3 and 4 and a furnace at x 5, which are exactly the spots stored() reads.
        for (int i = 0; i < blocks.length; i++) play("/setblock " + (3 + i) + " 65 3 minecraft:" + blocks[i]);
        return c;
    }

    @Test
    void baseStoresSortsSmeltsAndBakes() {
        CompanionEntity c = baseWithChests("chest", "chest", "furnace");
        // Only the two chests are counted, not the furnace, and the count uses the 12-block radius
        // shown in the reply.
        assertTrue(act(c, "set_base", "").contains("I see 2 chests within 12 blocks"));
        for (String id : new String[] {"raw_iron", "coal", "cobblestone", "wheat"})
            c.getInventory().method_5491(stack(id, id.equals("raw_iron") ? 2 : 9));
        assertTrue(act(c, "go_base", "").contains("Going to the base."));
        assertTrue(play("tick 900").contains("I'm at the base."));
        // Both raw iron were smelted into ingots and stored.
        assertEquals(2, stored("iron_ingot"));
        // Nine wheat at three wheat per bread makes 3 bread.
        assertEquals(3, stored("bread"));
        assertEquals(9, stored("cobblestone"));
        // Nothing smeltable or storable is left in the bag after the trip.
        assertEquals(0, count(c.getInventory(), "raw_iron") + count(c.getInventory(), "cobblestone"));
    }

    @Test
    void minerEmptiesItsFullBagAtTheBaseThenMines() {
        CompanionEntity c = baseWithChests("chest", "chest");
        act(c, "set_base", "");
        // Slots 0 to 24 each get 64 ingots, 1600 items in all, so the miner starts with a full
        // bag. The check below expects every one of those ingots to reach the chests.
        for (int i = 0; i < 25; i++) c.getInventory().method_5447(i, stack("iron_ingot", 64));
        assertTrue(act(c, "job", "MINER").contains("I'm a miner now! I'll bring the ores to our base."));
        String out = play("tick 1500");
        assertTrue(out.contains("My bag is full. I'm going to empty it at the base."), out);
        assertEquals(25 * 64, stored("iron_ingot"));
        // After the bag is emptied, mining must have brought back at least one of the three ores.
        assertTrue(count(c.getInventory(), "raw_iron") + count(c.getInventory(), "raw_copper") + count(c.getInventory(), "coal") > 0);
    }

    @Test
    void callBringsFarAndOtherWorldCompanions() {
        summon();
        // The companion stays put, and the player moves 3000 blocks away so the companion's chunk
        // unloads.
        play("tick 5", "stay", "/tp 3000 65 0", "tick 20");
        assertNull(companion(), "left behind, unloaded");
        String out = command("call");
        assertTrue(out.contains("Your companions are on their way!"), out);
        assertTrue(play("tick 5").contains("Following you!"));
        CompanionEntity c = companion();
        assertNotNull(c);
        // The call brought the companion to within 6 blocks of the player, and it follows again
        // rather than staying.
        assertTrue(c.method_5739(player) < 6 && !c.method_24345(), "follows again beside the player");
        play("/tp 0 70 0 minecraft:the_nether", "tick 20");
        assertNull(companion());
        command("roster");
        // The roster screen lists the companion left in the overworld as being in another world.
        assertTrue(play("screen", "key escape").contains("In another world"));
        // A call across dimensions replies "Following you!" right away, unlike the "on their way"
        // reply a same-world call gives.
        assertTrue(command("call").contains("Following you!"));
        play("tick 5");
        // world() follows the player, so this confirms the companion was found in the nether.
        assertEquals("minecraft:the_nether", world().method_27983().method_29177().toString());
        assertTrue(companion() != null && companion().method_5739(player) < 6);
        play("/tp 0 65 0 minecraft:overworld", "tick 20");                  // and back: the tracker knows where it went
        out = command("call") + play("tick 5");
        assertTrue(out.contains("Following you!"), out);
        assertTrue(companion() != null && companion().method_5739(player) < 6);
        // For 250 ticks the tracker reports no loss. Compare the malformed-save test, where an
        // unresolvable entry is reported lost within 202 ticks.
        assertFalse(play("tick 250").contains("it was lost"));
    }

    @Test
    void companionsBasesAndTrackerSurviveARestart() throws Exception {
        CompanionEntity c = baseWithChests("chest");
        play("tick 5");
        act(c, "set_base", "");
        // This state is set before saving: 300 xp, 7 bread, skin 3, the farmer job, and a house
        // build interrupted after 30 ticks.
        c.addXp(300);
        c.getInventory().method_5491(stack("bread", 7));
        act(c, "skin", "3");
        act(c, "job", "FARMER");
        play("build a house", "tick 30");
        // Level and xp are read after addXp so the reload is checked against whatever level-ups
        // those 300 xp caused.
        int level = c.getLevel(), xp = c.getXp();
        host.server.save();

        // play() and world() both use host and player, so both fields must be replaced with the
        // new game's objects before anything else runs.
        host = Main.start(runDir, "Player");
        player = host.player;
        assertNull(companion(), "not loaded yet");
        // Opening the roster before the companion is loaded shows it from the saved tracker alone.
        command("roster");
        assertTrue(play("screen").contains("Far away"), "listed from the saved tracker");
        play("key escape", "tick 1");
        CompanionEntity d = companion();
        assertNotNull(d, "loaded again with its chunk");
        assertEquals(c.method_5667(), d.method_5667());
        assertEquals(level, d.getLevel());
        assertEquals(xp, d.getXp());
        assertEquals(7, count(d.getInventory(), "bread"));
        assertEquals(Job.FARMER, d.getJob());
        assertEquals(3, d.getSkin());
        // The saved base is the position set_base recorded, which is expected to be (0, 65, 0).
        assertEquals(new class_2338(0, 65, 0), d.getBasePos());
        assertNotNull(d.getLastHouse());
        assertInstanceOf(GatherAndBuildTask.class, d.getTask(), "the interrupted build resumes");
    }

    @Test
    void baseRulesNoBaseOneChestSharedAndSmeltEverything() {
        CompanionEntity c = baseWithChests("barrel");
        assertTrue(act(c, "go_base", "").contains("We have no base yet. Set one first."));
        // A barrel counts as a chest, and a single container gets the singular wording.
        assertTrue(act(c, "set_base", "").contains("I see 1 chest within 12 blocks"), "barrel counts, singular line");
        // A furnace goes next to the barrel. Then using the held item at (2, 64, 2) makes the
        // second companion that the next lines look for.
        play("/setblock 4 65 3 minecraft:furnace", "use 2 64 2");
        CompanionEntity second = null;
        // Keeps the last companion other than c. If there is none, second stays null and the
        // interact line below throws.
        for (var e : world().getEntityList()) if (e instanceof CompanionEntity o && o != c) second = o;
        play("interact " + second.method_5628());
        assertTrue(second.method_6181(), "tamed by the egg's owner");
        // Sand is only smelted in "everything" mode. With one sand and one coal, the chests end up
        // with exactly 1 glass.
        assertTrue(act(second, "smelt_toggle", "").contains("At the base I'll smelt everything I can."));
        second.getInventory().method_5491(stack("sand", 1));
        second.getInventory().method_5491(stack("coal", 1));
        assertTrue(act(second, "go_base", "").contains("Going to the base."), "the owner's base is shared");
        play("tick 700");
        assertEquals(1, stored("glass"), "sand is smelted only when smelting everything");
        // A second toggle turns the mode back off, so the reply no longer mentions everything.
        assertFalse(act(second, "smelt_toggle", "").contains("everything"));
    }

    @Test
    void jobRulesNamesNoBaseAndNaturalTreesOnly() {
        play("/tp 100 65 100");
        CompanionEntity c = summon();
        // Builds two columns of four oak logs each, at x 104 and x 96. Only the x 104 column gets
        // a 3x3 leaf cap at y 69, which makes it the natural tree.
        for (int y = 65; y < 69; y++) play("/setblock 104 " + y + " 100 minecraft:oak_log", "/setblock 96 " + y + " 100 minecraft:oak_log");
        for (int x = 103; x <= 105; x++) for (int z = 99; z <= 101; z++) play("/setblock " + x + " 69 " + z + " minecraft:oak_leaves");
        // Slots 0 to 24 are full of ingots and slot 25 holds two saplings, so the bag is full
        // before any wood is chopped.
        for (int i = 0; i < 25; i++) c.getInventory().method_5447(i, stack("iron_ingot", 64));
        c.getInventory().method_5447(25, stack("oak_sapling", 2));
        // An unknown job name leaves the companion with no job, and it goes back to following.
        assertTrue(act(c, "job", "baker").contains("No job for me then. I'll follow you."));
        assertEquals(Job.NONE, c.getJob());
        // The lumberjack job is accepted without a base, but with a warning.
        assertTrue(act(c, "job", "lumberjack").contains("Set a base so I have somewhere to put the wood."));
        String out = play("tick 400");
        // Splitting with limit -1 gives one more part than there are matches: one message gives 2
        // parts, 2 - 1 = 1. So over 400 ticks of a full bag, the warning is printed only once.
        assertEquals(1, out.split("My bag is full and we have no base", -1).length - 1, out);
        assertTrue(count(c.getInventory(), "oak_log") >= 4, "the natural tree is felled");
        for (int y = 65; y < 69; y++) // the bare log column has no natural leaves: left standing
            assertTrue(world().method_8320(new class_2338(96, y, 100)).toString().contains("oak_log"));
        // The felled stump's block is not air, meaning a sapling went back in.
        assertFalse(world().method_8320(new class_2338(104, 65, 100)).method_26215(), "the stump is replanted");
    }

    @Test
    void savedBasesAndTrackerSkipMalformedEntries() throws Exception {
        UUID me = player.method_5667();
        class_2487 bases = new class_2487(), tracker = new class_2487(), ghost = new class_2487(), ownerless = new class_2487();
        // The bases entry under a key that is not a UUID should be skipped. The player's entry
        // holds its position as one packed long.
        bases.method_10566("not-a-uuid", new class_2487());
        bases.method_10544(me.toString(), new class_2338(5, 66, 5).method_10063());
        ghost.method_25927("Owner", me);
        ghost.method_10544("Pos", new class_2338(40, 65, 0).method_10063());
        // The ghost entry has a valid owner and position, but an unparsable dimension and an empty
        // job.
        ghost.method_10582("Dimension", "Not A Dimension!");
        ghost.method_10582("Name", "Ghost");
        ghost.method_10582("Job", "");
        ownerless.method_10544("Pos", 0L);
        // The same ghost is stored under a key that is not a UUID and again under a random UUID.
        // The ownerless entry has nothing but a zero position.
        tracker.method_10566("garbage", ghost);
        tracker.method_10566(UUID.randomUUID().toString(), ghost);
        tracker.method_10566(UUID.randomUUID().toString(), ownerless);
        Path data = runDir.resolve("world/overworld/data");
        Files.createDirectories(data);
        // Each file is written as a root compound with a "data" child in the overworld data folder
        // before the host starts, so the new game loads them at startup.
        for (var f : Map.of("calmerel_bases", bases, "calmerel_companions", tracker).entrySet()) {
            class_2487 root = new class_2487();
            root.method_10566("data", f.getValue());
            NbtIo.write(root, data.resolve(f.getKey() + ".dat"));
        }
        host = Main.start(runDir, "Player");
        player = host.player;
        command("roster");
        String roster = play("screen", "key escape");
        // Exactly one entry is listed far away: the ghost under a valid UUID. The garbage-keyed
        // copy and the ownerless entry do not appear.
        assertEquals(1, roster.split("Far away", -1).length - 1, roster);
        assertTrue(roster.contains("Ghost"), "unparsable dimension read as the overworld: " + roster);
        assertTrue(command("call").contains("on their way"));
        // The ghost can never be found, so 202 ticks after the call it is reported lost.
        assertTrue(play("tick 202").contains("A companion didn't come: it was lost."));
        // A newly summoned companion picks up the base read from the flat saved long, in the
        // overworld.
        assertEquals(new class_2338(5, 66, 5), summon().getBasePos(), "flat saved base, in the overworld");
    }
}
