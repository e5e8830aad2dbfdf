/*
 * Drives a running game through GameTest's play helper and the mod's network payloads to check
 * that the registered parts work end to end: the spawn egg and its tint, the companion entity and
 * its renderer, the key-to-screen payload chain, the chat, tick and damage events, the starter
 * kit, taming, summon and dismiss, the command tree and the menu's amount handling. Each test
 * reads its result from the text play returns, from the world's entity list, or from the companion
 * itself. owned finds a player's companions in the world, count adds up one item across a player's
 * inventory, and start opens a fresh game on a given directory so the kit test can restart on the
 * same save.
 */
package com.calmerel;

import static org.junit.jupiter.api.Assertions.*;

import com.calmerel.entity.CompanionEntity;
import com.calmerel.item.BlueprintItem;
import com.calmerel.network.CommandPayload;
import com.calmerel.network.CompanionActionPayload;
import com.calmerel.network.OpenMenuPayload;
import com.calmerel.network.RosterPayload;
import com.calmerel.task.HousePlan;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.PlayerInventory;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import standin.Main;

/** Registration group: jobs 1 load, 2 starter kit, 3 spawn egg, 4 taming, 5 summon/dismiss, 11 commands. */
class RegistrationTest extends GameTest {

    /**
     * One game carries every step in order, so later steps rely on earlier ones: the summoned
     * companion is what the roster counts, the right-click menu is opened on it, and it is the one
     * the tracker later brings back.
     */
    @Test
    void loadRegistersItemsEntityPayloadsEventsAndClientParts() {
        String out = play("creative", "inv");
        assertTrue(out.contains("  1 calmerel:companion_spawn_egg"), out);      // egg in the spawn-egg tab
        assertTrue(out.contains("tint: ff3b82f6 fffacc15"), out);               // its tint (held)
        CompanionEntity c = summon();
        int id = c.method_5628();
        out = play("look 3");                                                    // type, attributes, renderer
        // The look line must name this companion's number with its registered type, its 40 health
        // and the player texture, which covers entity type, attributes and renderer in one check.
        assertTrue(out.contains("#" + id + " calmerel:companion") && out.contains("health 40.0")
                && out.contains("texture minecraft:textures/entity/player"), out);
        // G key -> CommandPayload -> server receiver -> RosterPayload -> client receiver
        out = play("key g", "tick", "screen", "key escape");
        // Both parts are needed: the screen name shows the client opened the panel, and "1
        // companion" shows the roster came back from the server with the one summoned companion.
        assertTrue(out.contains("screen CommandScreen") && out.contains("1 companion"), out);
        // right-click -> OpenMenuPayload -> CompanionScreen; Orders tab, "Stay here" -> CompanionActionPayload -> action
        out = play("interact " + id, "screen", "click 187 98", "click 277 137", "key escape");
        // The menu's header shows full health and level 1 with 0 of 30 experience, all sent in the
        // open-menu payload.
        assertTrue(out.contains("screen CompanionScreen") && out.contains("40/40 HP") && out.contains("Level 1 (0/30 xp)"), out);
        assertTrue(out.contains("> I'll stay here."), out);
        play("/companion follow");
        // The pattern asks for a chat line whose sender in angle brackets is not "Player", so a
        // line typed by the player got an answer from someone else through the chat event.
        assertTrue(play("hello").matches("(?s).*\\[chat\\] <(?!Player).*"));   // chat event
        // the blueprint item and the preview tick: a configured blueprint, held and aimed, draws the outline
        ClientPlayNetworking.send(new CompanionActionPayload(id, "blueprint",
                new HousePlan.Options(HousePlan.HouseType.HYTTE, 0, 0, 4, true, 1, true, true, false).encode()));
        assertNotNull(BlueprintItem.options(player.method_31548().method_5438(2)));
        play("slot 2", "face 0 64 4", "tick 4");
        List<String> particles = world().getParticles();
        // Only the last particle is checked: a flame at x 0.5 and height 66.3, with any
        // single-digit z ending in .5, drawn by the preview after four ticks of aiming at 0 64 4.
        assertTrue(particles.get(particles.size() - 1).matches("minecraft:flame x1 at 0.5 66.3 \\d.5 .*"), particles.toString());
        // tick event: the tracker brings a called companion once its unloaded chunk is back
        play("/companion stay", "/tp 1000 65 0", "tick 5");
        // Staying keeps the companion near the origin; once the player is 1000 blocks away its
        // chunk unloads, the entity counts as removed and no loaded companion belongs to the
        // player.
        assertTrue(c.isRemoved() && owned(player).isEmpty());
        ClientPlayNetworking.send(new CommandPayload(CommandPayload.ALL, "call"));
        play("tick 3");
        // After the call and three ticks a companion owned by the player is loaded again and
        // method_5739 gives under 5 against the player.
        assertTrue(owned(player).get(0).method_5739(player) < 5);
        // damage event: a zombie hitting a player calls that player's companion (another player, as the alarm's
        // 30 s message cooldown per owner outlives a test)
        class_3222 other = host.server.method_3760().joinPlayer("RegistrationTester");
        class_2170.runLine(other, "companion summon");
        CompanionEntity helper = owned(other).get(0);
        class_1308 zombie = (class_1308) class_1299.ZOMBIE.method_5883(world());
        zombie.method_5808(1, 65, 0, 0, 0);
        world().method_8649(zombie);
        // play runs the zombie's attack on the other player and returns what that produced,
        // including the alarm message to its owner.
        out = play(() -> zombie.tryAttack(other));
        assertTrue(out.contains("Alarm! 1 companion rushes to help you!"), out);
        // The same zombie object must come back from helper's method_5968, tying the response to
        // the attacker and not to some other mob.
        assertSame(zombie, helper.method_5968());
    }

    @Test
    void starterKitIsGivenOnlyOnTheFirstJoin() throws Exception {
        Path dir = Files.createTempDirectory("calmerel-kit");
        // A one-element array, because the lambda handed to play can't assign a local variable.
        Main[] h = new Main[1];
        String out = play(() -> h[0] = start(dir));
        assertTrue(out.contains("[chat] Ultimate Follower: You got a companion spawn egg and a guide book."), out);
        PlayerInventory inv = h[0].player.method_31548();
        assertTrue(inv.method_5438(0).method_31574(CalmeRel.COMPANION_SPAWN_EGG));
        // Slot 1 holds the guide book; its field_49606 component must have exactly 7 pages.
        assertEquals(7, inv.method_5438(1).method_57824(class_9334.field_49606).pages().size());
        // Saving writes the first game's state into dir, so the second start finds the player has
        // joined before.
        h[0].server.save();
        out = play(() -> h[0] = start(dir));
        assertFalse(out.contains("Ultimate Follower"), out);
        // Exactly one egg and one field_8360 after the restart show no second kit was added to the
        // first.
        assertEquals(1, count(h[0], CalmeRel.COMPANION_SPAWN_EGG));
        assertEquals(1, count(h[0], class_1802.field_8360));
    }

    @Test
    void spawnEggSpawnsAnUntamedCompanionOnTheBlock() {
        play("use 3 64 3");
        CompanionEntity c = companion();
        // The egg was used on the block at 3 64 3, so the companion stands on top of it, one block
        // higher.
        assertEquals(new class_2338(3, 65, 3), c.method_24515());
        assertFalse(c.method_6181());
        // Slot 0 held the egg, and it is empty afterwards, so using the egg spends it.
        assertTrue(player.method_31548().method_5438(0).method_7960());
    }

    @Test
    void tamingOwnsNamesAndGreets() {
        play("use 3 64 3");
        CompanionEntity c = companion();
        String out = play("interact " + c.method_5628());
        String name = c.method_5476().getString();
        // Taming sets the owner and swaps the default name "Companion" for another, which the
        // greeting and the name plate then use.
        assertTrue(c.method_6171(player) && !name.equals("Companion"), name);
        assertTrue(out.contains("[chat] " + name + " is now your companion!"), out);
        assertTrue(play("look 5").contains("name plate \"" + name + "\""));
    }

    /** Another player's companion is neither tamed anew, renamed nor opened by a right-click. */
    @Test
    void anotherPlayersCompanionIsNotTakenOver() {
        class_3222 other = host.server.method_3760().joinPlayer("RegistrationTester");
        class_2170.runLine(other, "companion summon");
        CompanionEntity c = companion();
        // Twenty ticks pass before the name is read, and the same name must still be there after
        // the player's right-click.
        play("tick 20");
        String name = c.method_5476().getString();
        String out = play("interact " + c.method_5628(), "screen");
        assertTrue(c.method_6171(other) && !c.method_6171(player));
        assertFalse(out.contains("CompanionScreen"), out);
        assertFalse(out.contains("is now your companion"), out);
        assertEquals(name, c.method_5476().getString());
    }

    @Test
    void summonIsRefusedWhileOneIsNearAndDismissDropsItsBagAndHandsBackItsArmour() {
        CompanionEntity c = summon();
        // A summon places the companion at the player's own block position.
        assertEquals(player.method_24515(), c.method_24515());
        String out = play("/companion summon", "tick 20");
        assertTrue(c.method_6171(player) && !c.method_5476().getString().equals("Companion"));
        assertTrue(out.contains("You already have a companion nearby."), out);
        // The refused summon leaves the world with exactly one companion entity.
        assertEquals(1, world().getEntityList().stream().filter(e -> e instanceof CompanionEntity).count());
        // With the arrows selected, a right-click hands them to the companion's bag; the helmet
        // given next is put on instead.
        play("/give minecraft:arrow 5", "slot 2", "interact " + c.method_5628());   // arrows go into its bag
        play("/give minecraft:iron_helmet", "interact " + c.method_5628());         // the helmet it wears
        assertTrue(play("/companion dismiss").contains("Goodbye! Your companion left and dropped its items."));
        // The worn helmet returns to the player's inventory, while the bag's five arrows lie on
        // the ground as one item entity, checked below.
        assertTrue(play("inv").contains("1 minecraft:iron_helmet"));
        assertTrue(c.isRemoved());
        assertTrue(play("key g", "tick", "screen").contains("No companions nearby."));   // not kept as "far away"
        assertTrue(world().getEntityList().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_31574(class_1802.field_8107) && item.method_6983().method_7947() == 5));
    }

    /** A companion beyond the 128-block box neither blocks a summon nor is dismissed. */
    @Test
    void summonAndDismissOnlyCountCompanionsInRange() {
        CompanionEntity far = summon();
        // At x 140 the first companion lies outside the 128-block box around the player, so the
        // summon goes ahead and makes a second one.
        play("/tp 140 65 0");
        assertTrue(play("/companion summon").contains("Your companion is here!"));
        CompanionEntity near = companion();
        assertNotSame(far, near);
        play("/companion dismiss");
        assertTrue(near.isRemoved() && !far.isRemoved());
        // Splitting on the message gives three pieces only when it appears twice: once the near
        // companion is gone, both dismiss and follow find nothing in range.
        assertTrue(play("/companion dismiss", "/companion follow").split("No companion of yours is nearby.").length == 3);
    }

    @Test
    void everyCompanionSubcommandAnswers() {
        // Each pair is a subcommand and a piece of its expected answer; the rows run in this order
        // in one game, so the summon row must come before the rows that need a companion and
        // dismiss must stay last.
        String[][] lines = {{"", "Companion commands:"}, {"help", "/companion summon brings"}, {"summon", "Your companion is here!"},
            {"craft minecraft:bread", "How to make Bread:"}, {"mine minecraft:stone", "Getting 16 Stone."},
            {"follow", "Following you!"}, {"stay", "I'll stay here."}, {"stop", "Okay, I stopped."},
            {"farm", "I'll farm the crops"}, {"aggressive", "I'll attack every monster"}, {"defensive", "I'll fight back"},
            {"passive", "I won't fight."}, {"heal", "you're healed"}, {"give", "I have nothing to give you."},
            {"inventory", "[screen] "}, {"status", "Level 1, job: No job."}, {"build house", "I'll build a cabin!"},
            {"build wall", "I'll build a wall here."}, {"dismiss", "Goodbye!"}};
        for (String[] l : lines) {
            String out = play("/companion " + l[0]);
            assertTrue(out.contains(l[1]), l[0] + ": " + out);
        }
        // The table ends with a dismiss, so a fresh companion is needed before the resource
        // commands.
        summon();
        for (String r : CompanionActions.resourceActions())
            for (String amount : new String[] {"", " 1", " 640"}) {
                String out = play("/companion " + r + amount);
                // No amount means 16; otherwise the trimmed amount given, here 1 or the maximum
                // 640, must appear in the answer.
                assertTrue(out.contains("Getting " + (amount.isEmpty() ? "16" : amount.trim()) + " "), r + amount + ": " + out);
            }
        for (String l : new String[] {"companion follow", "companion summon"}) {
            String[] res = new String[1];
            // A command source built on the server with no player: run returns 0 and the message
            // says a player is required.
            String out = play(() -> res[0] = "" + class_2170.run(new class_2168(null, host.server), l));
            assertEquals("0", res[0]);
            assertTrue(out.contains("A player is required to run this command here"), out);
        }
    }

    /** Bad amounts, unknown words and unknown ids are refused and start nothing. */
    @Test
    void badCommandArgumentsAreRefused() {
        CompanionEntity c = summon();
        String out = play("/companion stone 0", "/companion stone 641", "/companion iron abc", "/companion foo",
                "/companion build", "/companion mine minecraft:nope", "/companion craft nothing");
        for (String err : new String[] {"Integer must not be less than 1, found 0", "Integer must not be more than 640, found 641",
                "Invalid integer 'abc'", "Unknown block type 'minecraft:nope'", "Unknown item 'nothing'"})
            assertTrue(out.contains(err), err);
        // Two lines, "/companion foo" and "/companion build", don't parse at all, so the generic
        // error appears exactly twice.
        assertEquals(2, out.split("Unknown or incomplete command").length - 1);
        // No line, bad or unparsed, leaves the companion with a task.
        assertNull(c.getTask());
    }

    /** The menu sends amounts as text: out of range is clamped to 1..640, unreadable gives 16. */
    @Test
    void menuAmountsAreClampedOrDefaulted() {
        int id = summon().method_5628();
        String[][] cases = {{"stone", "0", "Getting 1 stone"}, {"stone", "1000", "Getting 640 stone"},
            {"sand", " 32 ", "Getting 32 sand"}, {"clay", "abc", "Getting 16 clay"},
            {"mine", "minecraft:gravel;-5", "Getting 1 Gravel"}, {"mine", "minecraft:dirt;700", "Getting 640 Dirt"},
            {"mine", "minecraft:dirt", "Getting 16 Dirt"}, {"mine", "minecraft:nope;5", "I don't know that block"}};
        for (String[] k : cases) {
            // The payload carries the action name and the raw text as the menu would send it, so
            // clamping and defaults are done on the receiving side.
            String out = play(() -> ClientPlayNetworking.send(new CompanionActionPayload(id, k[0], k[1])));
            assertTrue(out.contains(k[2]), k[0] + " " + k[1] + ": " + out);
        }
    }

    /** Each payload comes out of its registered codec as it went in. */
    @Test
    void payloadsRoundTripThroughTheirRegisteredCodecs() {
        class_2561 status = Lang.t("status.menu", Lang.t("status.staying"), 7);
        // Values include negative numbers, a fraction, a far-away entry with -1 and an amount of
        // 640 so edge values also survive encoding.
        List<class_8710> s2c = List.of(new OpenMenuPayload(42, status, "PASSIVE", 5, 12.5f, 40f, 3, 17, 90),
                new RosterPayload(List.of(new RosterPayload.Entry(9, "Bo", "MINER", true, status, 12),
                        new RosterPayload.Entry(-2, "Ida", "NONE", false, Lang.t("gui.command.far_away"), -1)),
                        List.of(new RosterPayload.Stored("minecraft:cobblestone", 300), new RosterPayload.Stored("minecraft:coal", 2)), true));
        List<class_8710> c2s = List.of(new CommandPayload(-1, "go_base"), new CompanionActionPayload(300, "mine", "minecraft:stone;640"));
        // passThrough encodes and decodes with the codec registered for that direction; equals on
        // the payloads then compares every field.
        for (class_8710 p : s2c) assertEquals(p, PayloadTypeRegistry.passThrough(PayloadTypeRegistry.playS2C(), p));
        for (class_8710 p : c2s) assertEquals(p, PayloadTypeRegistry.passThrough(PayloadTypeRegistry.playC2S(), p));
    }

    private List<? extends CompanionEntity> owned(class_3222 owner) {
        // method_18198 searches the world for companions of the registered type, keeping only
        // those the predicate accepts for this owner.
        return world().method_18198(CalmeRel.COMPANION, e -> e.method_6171(owner));
    }

    private static int count(Main h, class_1792 item) {
        int n = 0;
        for (int i = 0; i < h.player.method_31548().method_5439(); i++)
            if (h.player.method_31548().method_5438(i).method_31574(item)) n += h.player.method_31548().method_5438(i).method_7947();
        return n;
    }

    private static Main start(Path dir) {
        try {
            return Main.start(dir, "Player");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
