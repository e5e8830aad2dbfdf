// Stand-in for Minecraft's LookControl: turns the head (and body) toward a point or an entity's eyes on its next tick.
package net.minecraft;

public class LookControl {
    private final class_1308 mob;
    private boolean active;
    private double x, y, z;

    public LookControl(class_1308 mob) { this.mob = mob; }
    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) { method_20248(entity.method_23317(), entity.getEyeY(), entity.method_23321()); }
    public void method_20248(double x, double y, double z) { this.x = x; this.y = y; this.z = z; active = true; }
    public void tick() {
        if (!active) return;
        active = false;
        mob.lookAtPoint(x, y, z);
    }
}
