// Stand-in for Minecraft's ChestBlockEntity (class_2595): 27 slots; each half of a double chest keeps its own 27.
package net.minecraft;

public class class_2595 extends LockableContainerBlockEntity {
    public class_2595(class_2338 pos, class_2680 state) { super(pos, state, 27); }
}
