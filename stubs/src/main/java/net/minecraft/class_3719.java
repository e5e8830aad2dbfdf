// Stand-in for Minecraft's BarrelBlockEntity (class_3719): 27 slots.
package net.minecraft;

public class class_3719 extends LockableContainerBlockEntity {
    public class_3719(class_2338 pos, class_2680 state) { super(pos, state, 27); }
}
