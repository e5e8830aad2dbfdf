// Stand-in for Minecraft's TrackOwnerAttackerGoal (class_1403): a tamed mob targets whoever hurt its owner.
package net.minecraft;

/**
 * Unlike Minecraft, canAttackWithOwner is not checked, so any trackable attacker becomes the
 * target.
 */
public class class_1403 extends TrackTargetGoal {
    private final class_1321 tameable;
    private int lastSeen;
    public class_1403(class_1321 tameable) { super(tameable); this.tameable = tameable; }
    @Override public boolean method_6264() {
        class_1309 owner = tameable.method_35057();
        if (!tameable.method_6181() || tameable.method_24345() || owner == null) return false;
        class_1309 a = owner.getAttacker();
        if (a == null || owner.getLastAttackedTime() == lastSeen || !canTrack(a)) return false;
        target = a;
        return true;
    }
    @Override public void method_6269() {
        class_1309 owner = tameable.method_35057();
        if (owner != null) lastSeen = owner.getLastAttackedTime();
        super.method_6269();
    }
}
