// Stand-in for Minecraft's CowEntity (class_1430): breeds on wheat, drops beef and leather.
package net.minecraft;

/**
 * Unlike Minecraft, a bucket used on this cow gets no milk.
 */
public class class_1430 extends class_1429 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) { super(type, world); }
    @Override public boolean method_6481(class_1799 stack) { return stack.method_31574(class_1802.field_8861); }
    @Override public class_1296 method_5613(class_3218 world, class_1296 other) { return class_1299.COW.method_5883(world); }
    @Override protected void dropLoot(class_1282 source) { if (!method_6109()) { dropItems(class_1802.field_8046, 1, 3); dropItems(class_1802.field_8745, 0, 2); } }
}
