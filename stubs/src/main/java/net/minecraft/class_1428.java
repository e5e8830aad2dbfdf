// Stand-in for Minecraft's ChickenEntity (class_1428): breeds on seeds, lays an egg every 5-10 minutes, drops chicken and feathers.
package net.minecraft;

public class class_1428 extends class_1429 {
    private int eggLayTime;

    public class_1428(class_1299<? extends class_1428> type, class_1937 world) { super(type, world); eggLayTime = nextEggTime(); }
    private int nextEggTime() { return 6000 + method_59922().method_43048(6000); }

    @Override public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8309)
                || stack.method_31574(item("melon_seeds")) || stack.method_31574(item("pumpkin_seeds"));
    }
    @Override public class_1296 method_5613(class_3218 world, class_1296 other) { return class_1299.CHICKEN.method_5883(world); }
    /**
     * Unlike Minecraft, the meat does not drop cooked when the chicken dies burning.
     */
    @Override protected void dropLoot(class_1282 source) { if (!method_6109()) { dropItems(class_1802.field_8726, 1, 1); dropItems(class_1802.field_8153, 0, 2); } }

    @Override
    public void method_6007() {
        super.method_6007();
        // Unlike Minecraft, no laying sound plays, and a chicken carrying a jockey still lays.
        if (!method_37908().field_9236 && method_5805() && !method_6109() && --eggLayTime <= 0) {
            method_5775(new class_1799(class_1802.field_8803));
            eggLayTime = nextEggTime();
        }
    }
    @Override protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("EggLayTime", eggLayTime); }
    @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); if (nbt.method_10545("EggLayTime")) eggLayTime = nbt.method_10550("EggLayTime"); }
}
