// Stand-in for Minecraft's CreeperEntity (class_1548): chases like a zombie; plain rule: when in reach it lights a 1.5 s fuse, then explodes lightly (living entities within 3 blocks take up to 7 damage, no blocks break) and is gone.
package net.minecraft;

public class class_1548 extends PathAwareEntity implements class_1569 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(4, new class_1366(this, 1.0, false));
        field_6201.method_6277(5, new class_1394(this, 0.8));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(6, new class_1376(this));
        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, 10, true, false, null));
        field_6185.method_6277(2, new class_1399(this));
    }

    private int fuse;

    /** In reach the fuse is lit; 30 ticks later it explodes unless the target got more than 7 blocks away. */
    @Override
    public boolean tryAttack(class_1297 target) {
        if (fuse == 0) fuse = 1;
        return false;
    }

    @Override
    protected void tickAi() {
        super.tickAi();
        if (fuse == 0) return;
        class_1309 t = method_5968();
        if (t == null || method_5858(t) > 49) fuse = 0;
        else if (++fuse > 30) explode();
    }

    public void explode() {
        if (!method_5805() || method_37908().field_9236) return;
        System.out.println("[world] a creeper exploded at " + method_24515().method_10263() + " " + method_24515().method_10264() + " " + method_24515().method_10260());
        method_31472();
        for (class_1309 e : method_37908().method_8390(class_1309.class, method_5829().method_1014(3.0), e -> e != this && e.method_5805())) {
            double d = Math.sqrt(e.method_5858(this));
            if (d < 3.0) e.damage(class_1282.explosion(this), (float) (7.0 * (1 - d / 3.0)) + 1);
        }
    }

    @Override
    protected void dropLoot(class_1282 source) { method_5775(new class_1799(class_1429.item("gunpowder"))); }
}
