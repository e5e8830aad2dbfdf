// Stand-in for Minecraft's AnimalEntity (class_1429): breeding items, love mode, and two animals in love making a baby.
package net.minecraft;

import java.util.List;

public abstract class class_1429 extends class_1296 {
    private int loveTicks;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public abstract boolean method_6481(class_1799 stack);

    /** Farm animals graze: swim, wander, watch players, look around. */
    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(5, new class_1394(this, 1.0));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(7, new class_1376(this));
    }

    /** Drops between min and max of an item (the loot-table rule of the farm animals). */
    protected void dropItems(class_1792 item, int min, int max) {
        int n = min + method_59922().method_43048(max - min + 1);
        if (n > 0) method_5775(new class_1799(item).method_46651(n));
    }
    protected static class_1792 item(String path) { return class_7923.field_41178.method_10223(class_2960.method_60656(path)); }

    public boolean method_6479() { return loveTicks > 0; }
    public boolean method_6482() { return loveTicks <= 0; }
    public void method_6480(class_1657 player) { loveTicks = 600; }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        if (method_6481(held)) {
            if (method_5618() == 0 && method_6482()) {
                if (!player.method_31549().field_7477) held.method_7934(1);
                method_6480(player);
                return class_1269.field_5812;
            }
            if (method_6109()) {
                if (!player.method_31549().field_7477) held.method_7934(1);
                setBreedingAge(Math.min(0, method_5618() + 2400)); // feeding a baby speeds its growing up
                return class_1269.field_5812;
            }
        }
        return super.method_5992(player, hand);
    }

    /** Plain breeding rule: one in love walks to the nearest partner of its kind in love; close up they make a baby. */
    @Override
    public void method_6007() {
        super.method_6007();
        if (loveTicks <= 0 || method_37908().field_9236) return;
        loveTicks--;
        List<class_1429> mates = method_37908().method_8390(class_1429.class, method_5829().method_1014(8.0),
                a -> a != this && a.getClass() == getClass() && a.method_6479() && a.method_5805());
        class_1429 mate = mates.stream().min(java.util.Comparator.comparingDouble(this::method_5858)).orElse(null);
        if (mate == null) return;
        if (method_5858(mate) > 9.0) {
            if (field_6012 % 10 == 0) method_5942().method_6335(mate, 1.0);
            return;
        }
        if (!(method_37908() instanceof class_3218 sw)) return;
        class_1296 child = method_5613(sw, mate);
        setBreedingAge(6000); mate.setBreedingAge(6000);
        loveTicks = 0; mate.loveTicks = 0;
        if (child != null) {
            child.setBaby(true);
            child.method_5808(method_23317(), method_23318(), method_23321(), 0, 0);
            sw.method_8649(child);
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("InLove", loveTicks); }
    @Override
    protected void method_5749(class_2487 nbt) { super.method_5749(nbt); loveTicks = nbt.method_10550("InLove"); }
}
