// Stand-in for Minecraft's FurnaceBlockEntity (class_3866): cooks smelting recipes, one item per 200 ticks.
package net.minecraft;

public class class_3866 extends class_2609 {
    public class_3866(class_2338 pos, class_2680 state) { super(pos, state, class_3956.field_17546, 200); }
}
