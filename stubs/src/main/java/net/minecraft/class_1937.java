// Stand-in for Minecraft's World (class_1937): blocks kept sparsely over a generated base, block entities, entities, time.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1924 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> NETHER = key("the_nether");
    public final boolean field_9236;
    final Data data;

    static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60656(path));
    }

    /** Everything one dimension holds; a client world shares its server world's Data. */
    static final class Data {
        final class_5321<class_1937> key;
        final MinecraftServer server;
        final WorldGen gen;
        final Map<Long, class_2680> changed = new HashMap<>();   // blocks that differ from generation
        final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
        final List<class_1297> entities = new ArrayList<>();
        final Map<Long, List<class_2487>> unloaded = new HashMap<>(); // chunk key -> saved entities
        final Deque<String> particles = new ArrayDeque<>();
        final Map<Integer, Map.Entry<class_2338, Integer>> breaking = new LinkedHashMap<>();
        final class_5819 random;
        long time, timeOfDay;
        int topChanged = 64; // highest y of a changed block, for sky checks

        Data(MinecraftServer server, class_5321<class_1937> key, WorldGen gen, long seed) {
            this.server = server; this.key = key; this.gen = gen; this.random = class_5819.create(seed);
        }
    }

    protected class_1937(Data data, boolean isClient) { this.data = data; this.field_9236 = isClient; }

    /** A client view of a server world: same blocks, block entities, entities, time and particles. */
    protected class_1937(class_1937 serverWorld) { this(serverWorld.data, true); }

    // ---- blocks ----
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = data.changed.get(pos.method_10063());
        return s != null ? s : data.gen.at(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public FluidState method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public class_2586 method_8321(class_2338 pos) { return data.blockEntities.get(pos.method_10063()); }

    /** setBlockState: stores the change, replaces the block entity when the block changes (containers spill). */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2338 p = pos.method_10062();
        long k = p.method_10063();
        class_2680 old = method_8320(p);
        if (Objects.equals(old, state)) return false;
        if (Objects.equals(state, data.gen.at(p.method_10263(), p.method_10264(), p.method_10260()))) data.changed.remove(k);
        else data.changed.put(k, state);
        data.topChanged = Math.max(data.topChanged, p.method_10264());
        class_2586 be = data.blockEntities.get(k);
        if (be != null && old.method_26204() != state.method_26204()) {
            data.blockEntities.remove(k);
            if (!field_9236 && be instanceof class_1263 inv)
                for (int i = 0; i < inv.method_5439(); i++) dropStack(p, inv.method_5438(i));
            be = null;
        }
        if (be == null) {
            class_2586 created = state.method_26204().createBlockEntityFor(p, state);
            if (created != null) { created.world = this; data.blockEntities.put(k, created); }
        }
        if (old.method_26164(class_3481.field_15475) && !state.method_26164(class_3481.field_15475)) onLogRemoved(p);
        // Plain rule for doors and beds (in the game the other half reacts to its neighbour changing): when one half
        // stops being that block, however it went (broken, removed, replaced), the other half is removed too, without drop.
        class_2338 other = old.method_26204().otherHalfStandIn(old, p);
        if (other != null && !state.method_27852(old.method_26204()) && method_8320(other).method_27852(old.method_26204())) method_8501(other, air());
        return true;
    }

    /** A log was removed: the server world schedules decay checks for the natural leaves around it. */
    protected void onLogRemoved(class_2338 pos) { }

    /** removeBlock: the block becomes air (the stand-in has no flowing fluids). */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8501(pos, air()); }

    /** breakBlock: with drop, the block's stand-in drops fall as item entities at the block's centre. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop && !field_9236)
            for (class_1799 stack : state.method_26204().getStandInDrops(state, data.random)) dropStack(pos, stack);
        return method_8501(pos, air());
    }

    static class_2680 air() { return class_2246.field_10124.method_9564(); }

    /** Spawns an item entity with the stack at the centre of the block. */
    public void dropStack(class_2338 pos, class_1799 stack) {
        if (stack.method_7960()) return;
        method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.25, pos.method_10260() + 0.5, stack.method_7972()));
    }

    /** canPlace: a solid block may not go where an entity (other than a dropped item) stands. */
    public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        if (!state.method_51367()) return true;
        class_238 box = new class_238(pos);
        for (class_1297 e : data.entities)
            if (!e.isRemoved() && !(e instanceof class_1542) && e.method_5829().method_994(box)) return false;
        return true;
    }

    /** isSkyVisible: nothing but air above the block (the nether has a ceiling in Minecraft, so never). */
    public boolean method_8311(class_2338 pos) {
        if (data.key != field_25179) return false;
        for (int y = pos.method_10264() + 1; y <= Math.max(data.topChanged, 80); y++)
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return false;
        return true;
    }

    // ---- entities ----
    public List<class_1297> getEntityList() { return data.entities; }

    /** spawnEntity: adds the entity to this world and sets its world. */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        if (!data.entities.contains(entity)) data.entities.add(entity);
        return true;
    }

    /** Takes an entity out of the world without removing it (unloading, moving between worlds). */
    public void detachEntity(class_1297 entity) { data.entities.remove(entity); }

    public class_1297 method_8469(int id) {
        for (class_1297 e : data.entities) if (e.method_5628() == id && !e.isRemoved()) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(data.entities))
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().method_994(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    // ---- the rest ----
    public class_5321<class_1937> method_27983() { return data.key; }
    public long method_8510() { return data.time; }
    public long getTimeOfDay() { return data.timeOfDay; }
    public void addTimeOfDay(long ticks) { data.timeOfDay += ticks; }
    public class_5819 getRandom() { return data.random; }
    /** getServer: the server of this world (null for a client world). */
    public MinecraftServer method_8503() { return field_9236 ? null : data.server; }
    public RecipeManager method_8433() { return data.server.method_3772(); }
    public DynamicRegistryManager method_30349() { return data.server.method_30611(); }
    public LocalDifficulty method_8404(class_2338 pos) { return new LocalDifficulty(); }

    /** playSound: sound is an output the stand-in does not play. */
    public void method_8396(class_1657 except, class_2338 pos, SoundEvent sound, class_3419 category, float volume, float pitch) {
    }

    /** addParticle: kept in the recent-particles list. */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        addParticle(particle, x, y, z, 1);
    }

    void addParticle(class_2394 particle, double x, double y, double z, int count) {
        data.particles.addLast(String.format(Locale.ROOT, "%s x%d at %.1f %.1f %.1f (tick %d)", particle, count, x, y, z, data.time));
        while (data.particles.size() > 128) data.particles.removeFirst();
    }

    /** The last 128 particles spawned, oldest first. */
    public List<String> getParticles() { return new ArrayList<>(data.particles); }

    /** setBlockBreakingInfo: progress 0-9 is kept per breaker, anything else clears it. */
    public void method_8517(int breakerId, class_2338 pos, int progress) {
        if (progress >= 0 && progress < 10) data.breaking.put(breakerId, Map.entry(pos.method_10062(), progress));
        else data.breaking.remove(breakerId);
    }

    /** One world tick; only server worlds tick (a client world shows its server world's state). */
    public void tickWorld() {
    }
}
