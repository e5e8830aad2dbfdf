// Stand-in for Minecraft's TrackTargetGoal: base of the targeting goals; keeps the target while it lives, stays in this world and in follow range.
package net.minecraft;

import java.util.EnumSet;

public abstract class TrackTargetGoal extends class_1352 {
    protected final class_1308 mob;
    protected class_1309 target;

    protected TrackTargetGoal(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_4134.TARGET)); }

    protected boolean canTrack(class_1309 t) {
        return t != null && t != mob && t.method_5805() && t.method_37908() == mob.method_37908()
                && !(t instanceof class_1657 p && p.method_31549().field_7477)
                && mob.method_5858(t) <= Math.pow(mob.getAttributeValue(class_5134.field_23717), 2);
    }
    @Override public boolean method_6266() {
        return canTrack(mob.method_5968());
    }
    @Override public void method_6269() { mob.method_5980(target); }
    @Override public void method_6270() { mob.method_5980(null); target = null; }
}
