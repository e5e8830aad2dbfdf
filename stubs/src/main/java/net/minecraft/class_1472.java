// Stand-in for Minecraft's SheepEntity (class_1472): white wool; shears take 1-3 wool, which grows back (plain rule: 1 in 1000 per tick).
package net.minecraft;

/**
 * Unlike Minecraft, every sheep here is white and cannot be dyed.
 */
public class class_1472 extends class_1429 {
    private boolean sheared;

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) { super(type, world); }
    @Override public boolean method_6481(class_1799 stack) { return stack.method_31574(class_1802.field_8861); }
    @Override public class_1296 method_5613(class_3218 world, class_1296 other) { return class_1299.SHEEP.method_5883(world); }

    public boolean method_27072() { return method_5805() && !sheared && !method_6109(); }
    public void method_6636(class_3419 category) {
        sheared = true;
        dropItems(item("white_wool"), 1, 3);
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (player.method_5998(hand).method_31574(class_1802.field_8868)) {
            if (!method_27072()) return class_1269.field_5811;
            // Unlike Minecraft, shearing does not wear the shears or play a sound.
            if (!method_37908().field_9236) method_6636(class_3419.field_15254);
            return class_1269.method_29236(method_37908().field_9236);
        }
        return super.method_5992(player, hand);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (sheared && !method_37908().field_9236 && method_59922().method_43048(1000) == 0) sheared = false;
    }
    @Override protected void dropLoot(class_1282 source) {
        if (method_6109()) return;
        dropItems(class_1802.field_8748, 1, 2);
        if (!sheared) dropItems(item("white_wool"), 1, 1);
    }
    @Override protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10556("Sheared", sheared); }
    @Override protected void method_5749(class_2487 nbt) { super.method_5749(nbt); sheared = nbt.method_10577("Sheared"); }
}
