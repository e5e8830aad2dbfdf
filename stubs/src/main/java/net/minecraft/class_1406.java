// Stand-in for Minecraft's AttackWithOwnerGoal (class_1406): a tamed mob targets what its owner last hit.
package net.minecraft;

public class class_1406 extends TrackTargetGoal {
    private final class_1321 tameable;
    private int lastSeen;
    public class_1406(class_1321 tameable) { super(tameable); this.tameable = tameable; }
    @Override public boolean method_6264() {
        class_1309 owner = tameable.method_35057();
        if (!tameable.method_6181() || tameable.method_24345() || owner == null) return false;
        class_1309 t = owner.getAttacking();
        // Unlike Minecraft, canAttackWithOwner is not checked before taking the owner's target.
        if (t == null || owner.getLastAttackTime() == lastSeen || !canTrack(t)) return false;
        target = t;
        return true;
    }
    @Override public void method_6269() {
        class_1309 owner = tameable.method_35057();
        if (owner != null) lastSeen = owner.getLastAttackTime();
        super.method_6269();
    }
}
