// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): now and then walks to a random spot up to 10 blocks away.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final PathAwareEntity mob;
    private final double speed;

    public class_1394(PathAwareEntity mob, double speed) { this.mob = mob; this.speed = speed; method_6265(EnumSet.of(class_4134.field_18405)); }
    @Override public boolean method_6264() {
        return mob.method_5942().method_6357() && mob.method_59922().method_43048(120) == 0
                && !(mob instanceof class_1321 t && t.method_24345());
    }
    @Override public boolean method_6266() { return !mob.method_5942().method_6357(); }
    /**
     * Any random offset is taken without checking the spot, whereas Minecraft's goal asks its
     * fuzzy targeting for a reachable position.
     */
    @Override public void method_6269() {
        class_5819 r = mob.method_59922();
        class_2338 p = mob.method_24515().method_10069(r.method_39332(-10, 10), r.method_39332(-3, 3), r.method_39332(-10, 10));
        mob.method_5942().method_6337(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, speed);
    }
    @Override public void method_6270() { mob.method_5942().method_6340(); }
}
