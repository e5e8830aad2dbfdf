// Stand-in for Minecraft's MoveControl: walks the mob toward a wanted spot until it is there (or 40 ticks pass).
package net.minecraft;

public class MoveControl {
    private final class_1308 mob;
    public MoveControl(class_1308 mob) { this.mob = mob; }

    public void method_6239(double x, double y, double z, double speed) { mob.walkTowards(x, y, z, speed); }
    public void stop() { mob.stopWalking(); }
    public void tick() { } // the walk itself is carried out by the mob's travel() each tick
}
