// Stand-in for Minecraft's EntityType (class_1299): a factory with size; the vanilla types the host spawns are registered here.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1299<T extends class_1297> {
    @FunctionalInterface
    public interface EntityFactory<T extends class_1297> { T create(class_1299<T> type, class_1937 world); }

    private final EntityFactory<T> factory;
    public final float width, height;
    public final String fallbackName;

    private class_1299(EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory; this.width = width; this.height = height; this.fallbackName = name;
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    /** "entity.<namespace>.<path>", translated through the language files. */
    public class_2561 method_5897() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        if (id == null) return class_2561.method_43470(fallbackName);
        return class_2561.method_43469("entity." + id.method_12836() + "." + id.method_12832(), new Object[0]);
    }

    /** Creates the entity an NBT compound describes (its "id" names the type); null for an unknown id. */
    public static class_1297 loadEntityFromNbt(class_2487 nbt, class_1937 world) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41177.method_10250(id)) return null;
        class_1297 e = class_7923.field_41177.method_10223(id).method_5883(world);
        if (e != null) e.method_5651(nbt);
        return e;
    }

    public static class class_1300<T extends class_1297> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private class_1300(EntityFactory<T> factory) { this.factory = factory; }
        /** create(factory, spawnGroup): plain rule, nothing spawns mobs by group here, so the group is not kept. */
        public static <T extends class_1297> class_1300<T> method_5903(EntityFactory<T> factory, class_1311 group) { return new class_1300<>(factory); }
        public class_1300<T> method_17687(float width, float height) { this.width = width; this.height = height; return this; }
        /** Tracking range only matters for network clients. */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1299<T> method_5905(String name) { return new class_1299<>(factory, width, height, name); }
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    public static final class_1299<class_1430> COW = register("cow", class_1300.method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9f, 1.4f));
    public static final class_1299<class_1472> SHEEP = register("sheep", class_1300.method_5903(class_1472::new, class_1311.field_6294).method_17687(0.9f, 1.3f));
    public static final class_1299<class_1452> PIG = register("pig", class_1300.method_5903(class_1452::new, class_1311.field_6294).method_17687(0.9f, 0.9f));
    public static final class_1299<class_1428> CHICKEN = register("chicken", class_1300.method_5903(class_1428::new, class_1311.field_6294).method_17687(0.4f, 0.7f));
    public static final class_1299<ZombieEntity> ZOMBIE = register("zombie", class_1300.method_5903(ZombieEntity::new, class_1311.MONSTER).method_17687(0.6f, 1.95f));
    public static final class_1299<class_1548> CREEPER = register("creeper", class_1300.method_5903(class_1548::new, class_1311.MONSTER).method_17687(0.6f, 1.7f));
    public static final class_1299<class_1542> ITEM = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.MISC).method_17687(0.25f, 0.25f));
    public static final class_1299<ArrowEntity> ARROW = register("arrow", class_1300.<ArrowEntity>method_5903(ArrowEntity::new, class_1311.MISC).method_17687(0.5f, 0.5f));
    public static final class_1299<class_3222> PLAYER = register("player", class_1300.<class_3222>method_5903((t, w) -> null, class_1311.MISC).method_17687(0.6f, 1.8f));

    static {
        FabricDefaultAttributeRegistry.register(COW, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2));
        FabricDefaultAttributeRegistry.register(SHEEP, class_1308.method_26828().method_26868(class_5134.field_23716, 8.0).method_26868(class_5134.field_23719, 0.23));
        FabricDefaultAttributeRegistry.register(PIG, class_1308.method_26828().method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.25));
        FabricDefaultAttributeRegistry.register(CHICKEN, class_1308.method_26828().method_26868(class_5134.field_23716, 4.0).method_26868(class_5134.field_23719, 0.25));
        // Minecraft's zombie attributes also include a reinforcement-spawn chance, which this list
        // leaves out.
        FabricDefaultAttributeRegistry.register(ZOMBIE, class_1308.method_26828().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23724, 2.0));
        FabricDefaultAttributeRegistry.register(CREEPER, class_1308.method_26828().method_26868(class_5134.field_23719, 0.25));
        FabricDefaultAttributeRegistry.register(PLAYER, class_1657.createPlayerAttributes());
    }
}
