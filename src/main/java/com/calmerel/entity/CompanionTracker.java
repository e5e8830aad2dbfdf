/*
 * Server-wide saved state that records, for each companion id, its owner, last block position and
 * dimension, name and job. seen updates an entry and farAway turns entries for unloaded companions
 * into roster rows. callAll brings loaded companions at once; for unloaded ones it adds a chunk
 * ticket at the last known chunk and a pending Call. tick retries each pending call until the
 * entity appears, the owner goes offline, or the time runs out. Only the companion entries are
 * written to NBT; pending calls are not.
 */
package com.calmerel.entity;

import com.calmerel.CompanionActions;
import com.calmerel.Lang;
import com.calmerel.CalmeRel;
import com.calmerel.network.RosterPayload;
import com.calmerel.task.Job;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Remembers which companions exist, who owns them and where they were last seen.
 */
public class CompanionTracker extends class_18 {
    /**
     * Creates an empty tracker or loads one from NBT. get always takes this state from the
     * overworld's storage, so there is one tracker per server whatever dimension the caller is in.
     */
    private static final class_18.class_8645<CompanionTracker> TYPE = new class_18.class_8645<>(
            CompanionTracker::new, CompanionTracker::fromNbt, null);

    private record Seen(UUID owner, class_4208 pos, String name, String job) {
    }

    /**
     * One pending call; ticksLeft drops by one on each tick.
     */
    private record Call(UUID owner, class_3218 world, int ticksLeft) {
    }

    private static final Logger LOGGER = LoggerFactory.getLogger("calmerel");
    private static final int CALL_TICKS = 200;
    /**
     * The call ticket's lifetime equals the call timeout of 200 ticks, while the work ticket used
     * by keepLoaded lasts 300.
     */
    private static final class_3230<class_1923> CALL_TICKET =
            class_3230.method_20628("calmerel_call", Comparator.comparingLong(class_1923::method_8324), CALL_TICKS);
    private static final class_3230<class_1923> WORK_TICKET =
            class_3230.method_20628("calmerel_work", Comparator.comparingLong(class_1923::method_8324), 300);

    private final Map<UUID, Seen> companions = new HashMap<>();
    private final Map<UUID, Call> calls = new HashMap<>();

    public static CompanionTracker get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(TYPE, "calmerel_companions");
    }

    /** Keeps the chunk at {@code pos} loaded for a while. */
    public static void keepLoaded(class_3218 world, class_2338 pos) {
        var chunk = new class_1923(pos);
        world.method_14178().method_17297(WORK_TICKET, chunk, 3, chunk);
    }

    /** Remembers where a companion was last seen. */
    public void seen(CompanionEntity companion) {
        UUID owner = companion.method_6139();
        // Companions without an owner are never recorded.
        if (owner == null) {
            return;
        }
        companions.put(companion.method_5667(), new Seen(owner,
                class_4208.method_19443(companion.method_37908().method_27983(), companion.method_24515()),
                companion.method_5476().getString(), companion.getJob().name()));
        // Each sighting replaces the previous entry and flags the state for saving.
        method_80();
    }

    /** Roster entries for companions of {@code player} whose ids are not in {@code loaded}. */
    public List<RosterPayload.Entry> farAway(class_3222 player, Set<UUID> loaded) {
        List<RosterPayload.Entry> entries = new ArrayList<>();
        companions.forEach((id, seen) -> {
            // Entries owned by another player, and companions whose entity is listed as loaded,
            // produce no row.
            if (!seen.owner().equals(player.method_5667()) || loaded.contains(id)) {
                return;
            }
            boolean sameWorld = seen.pos().comp_2207().equals(player.method_37908().method_27983());
            // An empty stored name falls back to the companion entity type's name, and an empty
            // job falls back to Job.NONE.
            String name = seen.name().isEmpty()
                    ? CalmeRel.COMPANION.method_5897().getString() : seen.name();
            String job = seen.job().isEmpty() ? Job.NONE.name() : seen.job();
            // Id NOT_LOADED marks an entry with no loaded entity, and distance -1 means another
            // dimension.
            // Example: 30 east and 40 north gives 2500 squared, shown as 50.
            entries.add(new RosterPayload.Entry(RosterPayload.Entry.NOT_LOADED, name, job, false,
                    Lang.t(sameWorld ? "gui.command.far_away" : "gui.command.other_world"),
                    sameWorld ? (int) Math.sqrt(seen.pos().comp_2208().method_10262(player.method_24515())) : -1));
        });
        return entries;
    }

    /** Stops tracking a companion. */
    public void forget(CompanionEntity companion) {
        // The state is flagged for saving only when an entry was actually removed.
        if (companions.remove(companion.method_5667()) != null) {
            method_80();
        }
    }

    /** Calls all tracked companions of the player to them. {@return how many were called} */
    public int callAll(class_3222 player) {
        MinecraftServer server = player.method_5682();
        int count = 0;
        for (var entry : companions.entrySet()) {
            if (!entry.getValue().owner().equals(player.method_5667())) {
                continue;
            }
            // Entries whose dimension has no world on this server are skipped and not counted.
            class_3218 world = server.method_3847(entry.getValue().pos().comp_2207());
            if (world == null) {
                continue;
            }
            // The count includes companions that arrive at once and those left pending.
            count++;
            if (world.method_14190(entry.getKey()) instanceof CompanionEntity companion) {
                arrive(companion, player);
            } else {
                // The ticket is placed at the last known chunk so the entity can load there. Calls
                // are keyed by companion id, so calling again replaces a pending call and restarts
                // its 200 ticks.
                world.method_14178().method_17297(CALL_TICKET,
                        new class_1923(entry.getValue().pos().comp_2208()), 2,
                        new class_1923(entry.getValue().pos().comp_2208()));
                calls.put(entry.getKey(), new Call(player.method_5667(), world, CALL_TICKS));
            }
        }
        return count;
    }

    /** Retries pending calls until the companion is loaded or the call runs out. */
    public void tick(MinecraftServer server) {
        var it = calls.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            Call call = entry.getValue();
            // A call whose owner is offline is dropped without any message.
            class_3222 player = server.method_3760().method_14602(call.owner());
            if (player == null) {
                it.remove();
                continue;
            }
            if (call.world().method_14190(entry.getKey()) instanceof CompanionEntity companion) {
                arrive(companion, player);
                it.remove();
            } else if (call.ticksLeft() <= 0) {
                player.method_43496(Lang.t("msg.call.lost"));
                it.remove();
            } else {
                entry.setValue(new Call(call.owner(), call.world(), call.ticksLeft() - 1));
            }
        }
    }

    private static void arrive(CompanionEntity companion, class_3222 player) {
        // Across dimensions the teleport may return a different entity object; if it is not a
        // companion, the follow order is skipped.
        if (companion.method_37908() != player.method_37908()) {
            // Other dimension: teleport across worlds.
            var copy = companion.method_5731(new class_5454(player.method_51469(), player.method_19538(),
                    class_243.field_1353, player.method_36454(), 0.0F, class_5454.field_52245));
            if (!(copy instanceof CompanionEntity moved)) {
                return;
            }
            companion = moved;
        } else {
            class_2338 from = companion.method_24515();
            companion.stopBreaking();
            companion.method_5942().method_6340();
            // When teleportNear fails, the companion is placed exactly on the player and its new
            // position is recorded right away.
            if (!companion.teleportNear(player.method_24515())) {
                companion.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0F);
                get(player.method_5682()).seen(companion);
            }
            LOGGER.info("Called {} from {} to {}, now at {}", companion.method_5477().getString(),
                    from, player.method_24515(), companion.method_24515());
        }
        // Start following the player.
        CompanionActions.perform(player, companion, "follow", "");
    }

    /**
     * Each key must parse as a UUID. A missing or unparsable dimension falls back to the
     * overworld, and any entry that throws IllegalArgumentException is skipped, leaving the rest
     * loaded.
     */
    private static CompanionTracker fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        CompanionTracker state = new CompanionTracker();
        for (String key : nbt.method_10541()) {
            try {
                class_2487 entry = nbt.method_10562(key);
                class_2960 dimension = class_2960.method_12829(entry.method_10558("Dimension"));
                class_5321<class_1937> world = dimension != null
                        ? class_5321.method_29179(class_7924.field_41223, dimension) : class_1937.field_25179;
                state.companions.put(UUID.fromString(key), new Seen(entry.method_25926("Owner"),
                        class_4208.method_19443(world, class_2338.method_10092(entry.method_10537("Pos"))),
                        entry.method_10558("Name"), entry.method_10558("Job")));
            } catch (IllegalArgumentException ignored) {
                // A mangled entry – forget it.
            }
        }
        return state;
    }

    /**
     * Writes one compound per companion, keyed by id, holding Owner, Pos as a packed long,
     * Dimension id, Name and Job. These are the same keys fromNbt reads.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        companions.forEach((id, seen) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("Owner", seen.owner());
            entry.method_10544("Pos", seen.pos().comp_2208().method_10063());
            entry.method_10582("Dimension", seen.pos().comp_2207().method_29177().toString());
            entry.method_10582("Name", seen.name());
            entry.method_10582("Job", seen.job());
            nbt.method_10566(id.toString(), entry);
        });
        return nbt;
    }
}
