// Stand-in for Minecraft's MobNavigation (class_1409): ground navigation that may walk through doors.
package net.minecraft;

public class class_1409 extends EntityNavigation {
    private boolean canPathThroughDoors;

    public class_1409(class_1308 mob) { super(mob); }
    public void method_6363(boolean canPathThroughDoors) { this.canPathThroughDoors = canPathThroughDoors; }
    public boolean canPathThroughDoors() { return canPathThroughDoors; }
}
