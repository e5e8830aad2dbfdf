// Stand-in for Minecraft's SimpleInventory (class_1277): a plain list of slots; insert merges into equal stacks first, then empty slots.
package net.minecraft;

import java.util.*;

public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) { stacks = new class_1799[size]; Arrays.fill(stacks, class_1799.field_8037); }

    @Override public int method_5439() { return stacks.length; }
    @Override public boolean method_5442() { for (class_1799 s : stacks) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    public class_1799 method_5441(int slot) { class_1799 s = method_5438(slot); if (slot >= 0 && slot < stacks.length) stacks[slot] = class_1799.field_8037; return s; }
    @Override public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack == null ? class_1799.field_8037 : stack;
        if (stack != null && stack.method_7947() > method_5444()) stack.setCount(method_5444());
        method_5431();
    }

    private int limit(class_1799 s) { return Math.min(method_5444(), s.method_7914()); }

    /** addStack: moves as much of the stack in as fits; returns what is left (empty when all went in). */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (class_1799 s : stacks) {
            if (rest.method_7960()) break;
            if (!s.method_7960() && class_1799.method_31577(s, rest)) {
                int move = Math.min(rest.method_7947(), limit(s) - s.method_7947());
                if (move > 0) { s.method_7933(move); rest.method_7934(move); }
            }
        }
        for (int i = 0; i < stacks.length && !rest.method_7960(); i++)
            if (stacks[i].method_7960()) stacks[i] = rest.method_7971(limit(rest));
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    /** canInsert: some of the stack would fit. */
    public boolean method_27070(class_1799 stack) {
        for (class_1799 s : stacks)
            if (s.method_7960() || class_1799.method_31577(s, stack) && s.method_7947() < limit(s)) return true;
        return false;
    }

    /** toNbtList: every non-empty slot as a compound with "Slot". */
    public class_2499 method_7660(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 nbt = stacks[i].writeStandIn();
            nbt.putByte("Slot", (byte) i);
            list.add(nbt);
        }
        return list;
    }

    /** readNbtList: clears, then fills the slots named in the list (old lists without "Slot" fill in order). */
    public void method_7659(class_2499 list, class_7225.class_7874 registries) {
        Arrays.fill(stacks, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.getCompound(i);
            int slot = nbt.method_10545("Slot") ? nbt.getByte("Slot") & 255 : i;
            if (slot < stacks.length) stacks[slot] = class_1799.readStandIn(nbt);
        }
    }
}
