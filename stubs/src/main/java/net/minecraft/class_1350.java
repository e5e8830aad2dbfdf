// Stand-in for Minecraft's FollowOwnerGoal (class_1350): walks to the owner when farther than minDistance; 12+ blocks away it teleports next to the owner.
package net.minecraft;

import java.util.EnumSet;

public class class_1350 extends class_1352 {
    private final class_1321 tameable;
    private final double speed;
    private final float minDistance, maxDistance;
    private class_1309 owner;
    private int updateTicks;

    public class_1350(class_1321 tameable, double speed, float minDistance, float maxDistance) {
        this.tameable = tameable; this.speed = speed; this.minDistance = minDistance; this.maxDistance = maxDistance;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }
    @Override public boolean method_6264() {
        class_1309 o = tameable.method_35057();
        // Only sitting holds the pet back here, whereas Minecraft's goal also stays idle for a
        // spectator owner or a leashed or riding pet.
        if (o == null || tameable.method_24345() || tameable.method_5858(o) < minDistance * minDistance) return false;
        owner = o;
        return true;
    }
    @Override public boolean method_6266() {
        return owner != null && owner.method_5805() && owner.method_37908() == tameable.method_37908() && !tameable.method_24345()
                && !tameable.method_5942().method_6357() && tameable.method_5858(owner) > maxDistance * maxDistance;
    }
    @Override public void method_6269() { updateTicks = 0; }
    @Override public void method_6270() { owner = null; tameable.method_5942().method_6340(); }
    @Override public void method_6268() {
        tameable.method_5988().method_6226(owner, 10f, 40f);
        if (--updateTicks > 0) return;
        updateTicks = 10;
        if (tameable.method_5858(owner) >= 144.0) tryTeleport();
        else tameable.method_5942().method_6335(owner, speed);
    }
    private void tryTeleport() {
        class_2338 at = owner.method_24515();
        for (int i = 0; i < 10; i++) {
            int dx = tameable.method_59922().method_39332(-3, 3), dz = tameable.method_59922().method_39332(-3, 3);
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            int dy = tameable.method_59922().method_39332(-1, 1);
            if (tameable.method_6082(at.method_10263() + dx + 0.5, at.method_10264() + dy, at.method_10260() + dz + 0.5, false)) {
                tameable.method_5942().method_6340();
                return;
            }
        }
    }
}
