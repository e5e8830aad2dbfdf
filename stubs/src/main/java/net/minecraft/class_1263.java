// Stand-in for Minecraft's Inventory (class_1263): a fixed row of item stack slots.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    boolean method_5442();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    default int method_5444() { return 64; }
    default boolean method_5437(int slot, class_1799 stack) { return true; }
    /** markDirty: nothing to flag, everything is saved whole. */
    default void method_5431() {}
}
