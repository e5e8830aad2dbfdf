/*
 * Server-wide saved state holding one base position per owner id, together with the base's
 * dimension. get returns the position only for the dimension it lives in, while has ignores the
 * dimension. copyIfMissing lets one owner inherit another's base. Loading accepts two layouts, a
 * bare long and a compound, but saving always writes the compound.
 */
package com.calmerel.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Stores one base position, with its dimension, per owner.
 */
public class SharedBases extends class_18 {
    /**
     * Like the tracker, this state is always taken from the overworld's storage, so every
     * dimension sees the same bases.
     */
    private static final class_18.class_8645<SharedBases> TYPE = new class_18.class_8645<>(
            SharedBases::new, SharedBases::fromNbt, null);

    private final Map<UUID, class_4208> bases = new HashMap<>();

    public static SharedBases get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(TYPE, "calmerel_bases");
    }

    @Nullable
    public class_2338 get(UUID owner, class_1937 world) {
        class_4208 base = bases.get(owner);
        // A base in another dimension gives null, just like having no base at all; has tells the
        // two cases apart.
        return base != null && base.comp_2207().equals(world.method_27983()) ? base.comp_2208() : null;
    }

    public boolean has(UUID owner) {
        return bases.containsKey(owner);
    }

    public void set(UUID owner, class_2338 pos, class_1937 world) {
        // An immutable copy of the position is stored, and the state is flagged for saving.
        bases.put(owner, class_4208.method_19443(world.method_27983(), pos.method_10062()));
        method_80();
    }

    /** Copies the base of {@code from} to {@code to} if {@code to} has none yet. */
    public void copyIfMissing(UUID from, UUID to) {
        class_4208 base = bases.get(from);
        // An existing base of the target owner is never overwritten, and the state is flagged for
        // saving only when something was copied.
        if (base != null && !bases.containsKey(to)) {
            bases.put(to, base);
            method_80();
        }
    }

    private static SharedBases fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        SharedBases state = new SharedBases();
        for (String key : nbt.method_10541()) {
            try {
                UUID owner = UUID.fromString(key);
                // Type id 4 is the NBT long tag, which identifies the flat layout.
                if (nbt.method_10573(key, 4)) {
                    // Flat layout: the position stored directly as a long, in the overworld.
                    state.bases.put(owner, class_4208.method_19443(class_1937.field_25179,
                            class_2338.method_10092(nbt.method_10537(key))));
                } else {
                    class_2487 base = nbt.method_10562(key);
                    // A missing or unparsable dimension falls back to the overworld.
                    class_2960 dimension = class_2960.method_12829(base.method_10558("Dimension"));
                    class_5321<class_1937> world = dimension != null
                            ? class_5321.method_29179(class_7924.field_41223, dimension) : class_1937.field_25179;
                    state.bases.put(owner, class_4208.method_19443(world,
                            class_2338.method_10092(base.method_10537("Pos"))));
                }
            } catch (IllegalArgumentException ignored) {
                // Skip a malformed entry.
            }
        }
        return state;
    }

    /**
     * Always writes the compound layout, so entries loaded from the flat layout are converted on
     * the next save.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        bases.forEach((owner, base) -> {
            class_2487 entry = new class_2487();
            entry.method_10544("Pos", base.comp_2208().method_10063());
            entry.method_10582("Dimension", base.comp_2207().method_29177().toString());
            nbt.method_10566(owner.toString(), entry);
        });
        return nbt;
    }
}
