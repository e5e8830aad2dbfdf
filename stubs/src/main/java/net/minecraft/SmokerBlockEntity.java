// Stand-in for Minecraft's SmokerBlockEntity: cooks smoking recipes, one item per 100 ticks.
package net.minecraft;

public class SmokerBlockEntity extends class_2609 {
    public SmokerBlockEntity(class_2338 pos, class_2680 state) { super(pos, state, class_3956.field_17548, 100); }
}
