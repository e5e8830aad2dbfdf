// Stand-in for Minecraft's SpawnEggItem (class_1826): using it on a block spawns its entity on top; two tint colours.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;
    private final int primary, secondary;

    public class_1826(class_1299<? extends class_1308> type, int primary, int secondary, class_1793 settings) {
        super(settings);
        this.type = type; this.primary = primary; this.secondary = secondary;
    }

    public int method_8016(int tintIndex) { return tintIndex == 0 ? primary : secondary; }

    /**
     * Clicking a monster spawner just spawns the entity next to it, unlike Minecraft's spawn egg,
     * which sets the spawner's mob type instead.
     */
    @Override public class_1269 method_7884(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        if (world.field_9236) return class_1269.field_5812;
        class_2338 pos = ctx.method_8037();
        class_2350 side = ctx.getSide() != null ? ctx.getSide() : class_2350.field_11036;
        class_2338 at = world.method_8320(pos).method_26220(world, pos).method_1110() ? pos : pos.method_10093(side);
        class_1297 entity = type.method_5883(world);
        if (entity == null) return class_1269.field_5814;
        entity.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, world.getRandom().method_43057() * 360F, 0F);
        if (entity instanceof class_1308 mob) mob.method_5943(world, world.method_8404(at), class_3730.SPAWN_EGG, null);
        world.method_8649(entity);
        ctx.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
