// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack that falls, waits out its pickup delay, goes into the inventory of a player standing at it, and despawns after 5 minutes.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.ITEM_STACK);
    private int pickupDelay, itemAge;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5808(x, y, z, 0, 0);
        method_6979(stack);
        setVelocity(method_59922().method_43057() * 0.2 - 0.1, 0.2, method_59922().method_43057() * 0.2 - 0.1);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(STACK, class_1799.field_8037); }

    @Override public class_2561 method_5477() { return method_6983().method_7964(); }
    public class_1799 method_6983() { return field_6011.method_12789(STACK); }
    public void method_6979(class_1799 stack) { field_6011.method_12778(STACK, stack); }
    public boolean method_6977() { return pickupDelay > 0; }
    public void setPickupDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_6983().method_7960()) { method_31472(); return; }
        // Unlike Minecraft, a delay of 32767 does not mean the item can never be picked up; it
        // counts down like any other.
        if (pickupDelay > 0) pickupDelay--;
        if (++itemAge >= 6000) { method_31472(); return; }
        // Unlike Minecraft, equal stacks nearby never merge, and lava or fire does not destroy the
        // item.
        fall(this);
        if (method_37908().field_9236 || pickupDelay > 0) return;
        for (class_1657 p : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), class_1297::method_5805)) {
            class_1799 stack = method_6983();
            p.method_31548().insertStack(stack);
            if (stack.method_7960()) { method_31472(); return; }
        }
    }

    /** Plain falling for non-living entities: drift, gravity, land on the top of a solid block. */
    static void fall(class_1297 e) {
        class_1937 w = e.method_37908();
        double x = e.method_23317() + e.velX, z = e.method_23321() + e.velZ;
        if (isSolid(w, class_2338.method_49637(x, e.method_23318() + 0.1, z))) { x = e.method_23317(); z = e.method_23321(); }
        double vy = e.method_24828() ? 0 : (e.velY - 0.04) * 0.98;
        double y = e.method_23318() + vy;
        class_2338 at = class_2338.method_49637(x, y, z);
        boolean ground = false;
        if (vy <= 0 && isSolid(w, at)) { y = at.method_10264() + 1; vy = 0; ground = true; }
        else if (vy <= 0 && Math.abs(y - Math.floor(y)) < 1e-6 && isSolid(w, at.method_10074())) { vy = 0; ground = true; }
        e.setPosition(x, y, z);
        e.setVelocity(e.velX * (ground ? 0.5 : 0.98), vy, e.velZ * (ground ? 0.5 : 0.98));
        e.setOnGround(ground);
    }
    static boolean isSolid(class_1937 w, class_2338 p) { return !w.method_8320(p).method_26220(w, p).method_1110(); }

    @Override
    protected void method_5652(class_2487 nbt) {
        class_1277 inv = new class_1277(1);
        inv.method_5447(0, method_6983());
        // Unlike Minecraft, which saves Item as one compound and Age as a short, this writes a
        // one-entry list and ItemAge.
        nbt.method_10566("Item", inv.method_7660(method_56673()));
        nbt.method_10569("PickupDelay", pickupDelay);
        nbt.method_10569("ItemAge", itemAge);
    }
    @Override
    protected void method_5749(class_2487 nbt) {
        class_1277 inv = new class_1277(1);
        inv.method_7659(nbt.method_10554("Item", 10), method_56673());
        method_6979(inv.method_5438(0));
        pickupDelay = nbt.method_10550("PickupDelay");
        itemAge = nbt.method_10550("ItemAge");
    }
}
