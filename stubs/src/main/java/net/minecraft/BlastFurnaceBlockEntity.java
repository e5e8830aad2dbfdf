// Stand-in for Minecraft's BlastFurnaceBlockEntity: cooks blasting recipes, one item per 100 ticks.
package net.minecraft;

public class BlastFurnaceBlockEntity extends class_2609 {
    public BlastFurnaceBlockEntity(class_2338 pos, class_2680 state) { super(pos, state, class_3956.field_17547, 100); }
}
