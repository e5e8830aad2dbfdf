// Stand-in for Minecraft's MobVisibilityCache: line of sight from the mob's eyes to the other's eyes, stepping through blocks.
package net.minecraft;

public class MobVisibilityCache {
    private final class_1308 mob;
    public MobVisibilityCache(class_1308 mob) { this.mob = mob; }

    /**
     * Each call walks the line again, unlike Minecraft, which remembers each answer until its
     * cache is cleared every tick.
     */
    public boolean method_6369(class_1297 other) {
        class_1937 w = mob.method_37908();
        if (other.method_37908() != w) return false;
        double sx = mob.method_23317(), sy = mob.getEyeY(), sz = mob.method_23321();
        double dx = other.method_23317() - sx, dy = other.getEyeY() - sy, dz = other.method_23321() - sz;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 1; i < steps; i++) {
            double f = (double) i / steps;
            class_2338 p = class_2338.method_49637(sx + dx * f, sy + dy * f, sz + dz * f);
            class_2680 s = w.method_8320(p);
            if (s.method_26225() && !s.method_26220(w, p).method_1110()) return false;
        }
        return true;
    }
}
