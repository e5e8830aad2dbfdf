// Stand-in for Minecraft's LongDoorInteractGoal (class_4255): opens a door in the mob's way and, if asked, closes it once passed.
package net.minecraft;

public class class_4255 extends class_1352 {
    private final class_1308 mob;
    private final boolean delayedClose;
    private class_2338 doorPos;
    private int ticksLeft;

    public class_4255(class_1308 mob, boolean delayedClose) { this.mob = mob; this.delayedClose = delayedClose; }

    /**
     * The door is found by sampling the mob's feet and a point 0.8 blocks along its yaw, whereas
     * Minecraft's goal takes the door from the nodes of the current path.
     */
    private class_2338 doorAhead() {
        class_1937 w = mob.method_37908();
        double yaw = Math.toRadians(mob.method_36454());
        for (double d : new double[]{0, 0.8}) {
            class_2338 p = class_2338.method_49637(mob.method_23317() - Math.sin(yaw) * d, mob.method_23318(), mob.method_23321() + Math.cos(yaw) * d);
            if (w.method_8320(p).method_26204() instanceof class_2323) return p;
        }
        return null;
    }

    @Override public boolean method_6264() {
        if (mob.method_5942().method_6357() || !(mob.method_5942() instanceof class_1409 n) || !n.canPathThroughDoors()) return false;
        doorPos = doorAhead();
        return doorPos != null;
    }
    @Override public boolean method_6266() { return delayedClose && ticksLeft > 0; }
    @Override public void method_6269() {
        ticksLeft = 20;
        class_2680 s = mob.method_37908().method_8320(doorPos);
        if (s.method_26204() instanceof class_2323 door && !class_2323.isOpen(s)) door.setOpen(mob, mob.method_37908(), s, doorPos, true);
    }
    @Override public void method_6268() { ticksLeft--; }
    @Override public void method_6270() {
        if (!delayedClose || doorPos == null) return;
        class_2680 s = mob.method_37908().method_8320(doorPos);
        if (s.method_26204() instanceof class_2323 door && class_2323.isOpen(s) && !doorPos.equals(mob.method_24515()))
            door.setOpen(mob, mob.method_37908(), s, doorPos, false);
    }
}
