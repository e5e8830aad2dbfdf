// Stand-in for Minecraft's MeleeAttackGoal (class_1366): walks to the target and hits it when in reach (20-tick cooldown).
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1308 mob;
    private final double speed;
    private int repath;

    /** Plain rule: pauseWhenMobIdle is not kept, every chase goes on while the target is in follow range (as with true). */
    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob; this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }
    @Override public boolean method_6264() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805() && t.method_37908() == mob.method_37908();
    }
    @Override public boolean method_6266() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805() && t.method_37908() == mob.method_37908()
                && mob.method_5858(t) < Math.pow(mob.getAttributeValue(class_5134.field_23717), 2);
    }
    @Override public void method_6269() { mob.method_5942().method_6335(mob.method_5968(), speed); repath = 0; }
    @Override public void method_6270() { mob.method_5942().method_6340(); }
    @Override public boolean method_38846() { return true; }
    @Override public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_6226(t, 30f, 30f);
        if (mob.isInAttackRange(t)) {
            mob.method_5942().method_6340();
            if (mob.tryAttack(t)) mob.method_6104(class_1268.field_5808);
        } else if (--repath <= 0 || mob.method_5942().method_6357()) {
            repath = 10;
            mob.method_5942().method_6335(t, speed);
        }
    }
}
