// Stand-in for Minecraft's PigEntity (class_1452): breeds on carrots, potatoes and beetroots, drops porkchops.
package net.minecraft;

/**
 * Unlike Minecraft, this pig takes no saddle and cannot be ridden.
 */
public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) { super(type, world); }
    @Override public boolean method_6481(class_1799 stack) {
        return stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8186);
    }
    @Override public class_1296 method_5613(class_3218 world, class_1296 other) { return class_1299.PIG.method_5883(world); }
    @Override protected void dropLoot(class_1282 source) { if (!method_6109()) dropItems(class_1802.field_8389, 1, 3); }
}
