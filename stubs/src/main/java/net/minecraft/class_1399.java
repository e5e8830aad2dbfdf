// Stand-in for Minecraft's RevengeGoal (class_1399): targets whoever last hurt the mob.
package net.minecraft;

public class class_1399 extends TrackTargetGoal {
    private int lastSeenAttackTime;
    public class_1399(PathAwareEntity mob) { super(mob); }
    @Override public boolean method_6264() {
        class_1309 a = mob.getAttacker();
        if (a == null || mob.getLastAttackedTime() == lastSeenAttackTime || !canTrack(a)) return false;
        target = a;
        return true;
    }
    @Override public void method_6269() { lastSeenAttackTime = mob.getLastAttackedTime(); super.method_6269(); }
}
