// Stand-in for Minecraft's ServerWorld (class_3218): ticks entities and block entities, loads/unloads chunks' entities, saves and loads itself.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    /** Chunks farther than this (in chunks) from every player and ticket unload their entities. */
    public static final int VIEW_DISTANCE = 8;
    private final Path dir;
    private final ServerChunkManager chunks = new ServerChunkManager(this);
    private final PersistentStateManager states;
    private final List<int[]> viewers = new ArrayList<>();
    private final Map<Long, Long> leafChecks = new HashMap<>(); // leaves position -> tick of its decay check

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dir) {
        super(new Data(server, key, new WorldGen(key != field_25179), WorldGen.SEED ^ key.method_29177().hashCode()), false);
        this.dir = dir;
        this.states = new PersistentStateManager(dir.resolve("data"));
    }

    public ServerChunkManager method_14178() { return chunks; }
    public PersistentStateManager method_17983() { return states; }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : data.entities) if (!e.isRemoved() && uuid.equals(e.method_5667())) return e;
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<? extends T> method_18198(class_1299<T> type, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(data.entities))
            if (e.method_5864() == type && !e.isRemoved() && filter.test((T) e)) out.add((T) e);
        return out;
    }

    /** spawnParticles: kept in the recent-particles list; returns how many were sent. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Returns the particle count, where Minecraft returns how many players were sent the
        // packet, which is 0 when none are near.
        addParticle(particle, x, y, z, count);
        return count;
    }

    // ---- ticking and chunk loading ----
    @Override
    public void tickWorld() {
        data.time++;
        // Advances on every tick here, where Minecraft advances the time of day only while the
        // doDaylightCycle game rule is on.
        data.timeOfDay++;
        chunks.tick();
        updateLoadedChunks();
        for (class_1297 e : new ArrayList<>(data.entities))
            if (!e.isRemoved() && e.method_37908() == this) e.method_5773();
        for (class_2586 be : new ArrayList<>(data.blockEntities.values()))
            if (be.world == this && isChunkLoaded(be.pos.method_10263() >> 4, be.pos.method_10260() >> 4)) be.tick();
        if (data.time % 20 == 0) randomTicks();
        decayLeaves();
        data.entities.removeIf(class_1297::isRemoved);
    }

    /** Plain rule for leaf decay: natural leaves near a removed log are checked after 10-70 ticks and decay (with drops) when no log is within 4 blocks. */
    @Override
    protected void onLogRemoved(class_2338 pos) {
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-5, -5, -5), pos.method_10069(5, 5, 5)))
            if (isNaturalLeaves(method_8320(p))) leafChecks.putIfAbsent(p.method_10063(), data.time + 10 + data.random.method_43048(60));
    }

    private static boolean isNaturalLeaves(class_2680 s) {
        return s.method_26164(class_3481.field_15503) && s.method_28498(class_2397.field_11200) && !s.method_11654(class_2397.field_11200);
    }

    private void decayLeaves() {
        for (Iterator<Map.Entry<Long, Long>> it = leafChecks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Long> e = it.next();
            if (e.getValue() > data.time) continue;
            it.remove();
            class_2338 p = class_2338.method_10092(e.getKey());
            if (!isNaturalLeaves(method_8320(p))) continue;
            boolean held = false;
            // Any log in this 9x9x9 box holds the leaves, even one not joined to them, unlike
            // Minecraft, where leaves count their distance through touching leaves and logs and
            // decay at distance 7.
            for (class_2338 q : class_2338.method_10097(p.method_10069(-4, -4, -4), p.method_10069(4, 4, 4)))
                if (method_8320(q).method_26164(class_3481.field_15475)) { held = true; break; }
            if (!held) method_8651(p, true, null);
        }
    }

    /** Plain rule for random ticks: every 20 ticks each placed crop or sapling in a loaded chunk gets one. */
    private void randomTicks() {
        for (Map.Entry<Long, class_2680> e : new ArrayList<>(data.changed.entrySet())) {
            class_2248 block = e.getValue().method_26204();
            if (!(block instanceof class_2302) && !block.getId().method_12832().endsWith("_sapling")) continue;
            class_2338 pos = class_2338.method_10092(e.getKey());
            if (isChunkLoaded(pos.method_10263() >> 4, pos.method_10260() >> 4) && method_8320(pos) == e.getValue())
                block.randomTickStandIn(e.getValue(), this, pos, data.random);
        }
    }

    static long chunkKey(int cx, int cz) { return (long) cx & 0xFFFFFFFFL | ((long) cz & 0xFFFFFFFFL) << 32; }
    static int chunkOf(double coord) { return (int) Math.floor(coord) >> 4; }

    /** Loaded = within VIEW_DISTANCE chunks of a player in this world, or kept by a ticket. */
    public boolean isChunkLoaded(int cx, int cz) {
        for (int[] v : viewers) if (Math.max(Math.abs(v[0] - cx), Math.abs(v[1] - cz)) <= VIEW_DISTANCE) return true;
        return chunks.keepsLoaded(cx, cz);
    }

    /** Brings back the entities of chunks that became loaded; saves and drops those of chunks that unloaded. */
    void updateLoadedChunks() {
        viewers.clear();
        for (class_1297 e : data.entities)
            if (e instanceof class_1657 && !e.isRemoved()) viewers.add(new int[]{chunkOf(e.method_23317()), chunkOf(e.method_23321())});
        for (Iterator<Map.Entry<Long, List<class_2487>>> it = data.unloaded.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, List<class_2487>> entry = it.next();
            long k = entry.getKey();
            if (!isChunkLoaded((int) k, (int) (k >>> 32))) continue;
            it.remove();
            for (class_2487 nbt : entry.getValue()) {
                class_1297 e = class_1299.loadEntityFromNbt(nbt, this);
                if (e != null && method_14190(e.method_5667()) == null) method_8649(e);
            }
        }
        for (class_1297 e : new ArrayList<>(data.entities)) {
            if (e instanceof class_1657 || e.isRemoved()) continue;
            int cx = chunkOf(e.method_23317()), cz = chunkOf(e.method_23321());
            if (isChunkLoaded(cx, cz)) continue;
            data.unloaded.computeIfAbsent(chunkKey(cx, cz), k -> new ArrayList<>()).add(e.method_5647(new class_2487()));
            e.setRemoved(class_1297.class_5529.UNLOADED_TO_CHUNK); // a kept reference now sees it gone (isAlive false)
            data.entities.remove(e);
        }
    }

    // ---- saving ----
    /** Writes blocks changed from generation, block entities, entities (loaded and unloaded, not players), time and persistent states. */
    public void save() throws IOException {
        Files.createDirectories(dir);
        class_2487 root = new class_2487();
        root.method_10544("Time", data.time);
        root.method_10544("TimeOfDay", data.timeOfDay);
        class_2487 blocks = new class_2487();
        data.changed.forEach((k, s) -> blocks.method_10582(Long.toString(k), s.toString()));
        root.method_10566("Blocks", blocks);
        class_2487 bes = new class_2487();
        data.blockEntities.forEach((k, be) -> {
            class_2487 nbt = new class_2487();
            be.writeData(nbt, DynamicRegistryManager.INSTANCE);
            bes.method_10566(Long.toString(k), nbt);
        });
        root.method_10566("BlockEntities", bes);
        class_2487 entities = new class_2487();
        int i = 0;
        for (class_1297 e : data.entities) {
            if (e instanceof class_1657 || e.isRemoved()) continue;
            class_2487 nbt = e.method_5647(new class_2487());
            nbt.method_10544("StandInChunk", chunkKey(chunkOf(e.method_23317()), chunkOf(e.method_23321())));
            entities.method_10566(Integer.toString(i++), nbt);
        }
        for (Map.Entry<Long, List<class_2487>> entry : data.unloaded.entrySet())
            for (class_2487 nbt : entry.getValue()) {
                nbt.method_10544("StandInChunk", entry.getKey());
                entities.method_10566(Integer.toString(i++), nbt);
            }
        root.method_10566("Entities", entities);
        NbtIo.write(root, dir.resolve("world.dat"));
        states.save();
    }

    /** Reads a saved world; entities wait as unloaded until their chunk loads. False when there is no save. */
    public boolean load() throws IOException {
        Path file = dir.resolve("world.dat");
        if (!Files.exists(file)) return false;
        class_2487 root = NbtIo.read(file);
        data.time = root.method_10537("Time");
        data.timeOfDay = root.method_10537("TimeOfDay");
        class_2487 blocks = root.method_10562("Blocks");
        for (String k : blocks.method_10541())
            method_8501(class_2338.method_10092(Long.parseLong(k)), class_2680.parse(blocks.method_10558(k)));
        class_2487 bes = root.method_10562("BlockEntities");
        for (String k : bes.method_10541()) {
            class_2586 be = data.blockEntities.get(Long.parseLong(k));
            if (be != null) be.readData(bes.method_10562(k), DynamicRegistryManager.INSTANCE);
        }
        class_2487 entities = root.method_10562("Entities");
        for (String k : entities.method_10541()) {
            class_2487 nbt = entities.method_10562(k);
            data.unloaded.computeIfAbsent(nbt.method_10537("StandInChunk"), c -> new ArrayList<>()).add(nbt);
        }
        return true;
    }

    @Override public String toString() { return "ServerWorld[" + method_27983().method_29177() + "]"; }
}
