// Stand-in for Minecraft's Inventory (class_1263): a fixed row of item stack slots.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    boolean method_5442();
    class_1799 method_5438(int slot);
    class_1799 method_5441(int slot);
    void method_5447(int slot, class_1799 stack);
    default int method_5444() { return 64; }
    default boolean method_5437(int slot, class_1799 stack) { return true; }
    /** markDirty: nothing to flag, everything is saved whole. */
    default void method_5431() {}
    /** removeStack(slot, amount): splits up to amount off the slot. */
    default class_1799 removeStack(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 part = s.method_7971(amount);
        if (s.method_7960()) method_5447(slot, class_1799.field_8037);
        method_5431();
        return part;
    }
    default void clear() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }
}
