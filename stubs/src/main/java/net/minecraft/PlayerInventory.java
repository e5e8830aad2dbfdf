// Stand-in for Minecraft's PlayerInventory: 36 main slots (0-8 hotbar), 4 armour, 1 offhand; insert merges then fills, the rest drops at the feet.
package net.minecraft;

import java.util.*;

public class PlayerInventory implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public final class_1799[] main = new class_1799[MAIN_SIZE];
    public final class_1799[] armor = new class_1799[4]; // feet, legs, chest, head
    public final class_1799[] offHand = new class_1799[1];
    public int selectedSlot;
    public final class_1657 player;

    public PlayerInventory(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037); Arrays.fill(armor, class_1799.field_8037); offHand[0] = class_1799.field_8037;
    }

    public int size() { return MAIN_SIZE + 5; }
    @Override public int method_5439() { return size(); }
    @Override public boolean method_5442() {
        for (int i = 0; i < size(); i++) if (!getStack(i).method_7960()) return false;
        return true;
    }
    @Override public class_1799 method_5438(int slot) { return getStack(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { setStack(slot, stack); }
    /** Slots 0-35 main, 36-39 armour, 40 offhand (as in Minecraft). */
    public class_1799 getStack(int slot) {
        return slot < MAIN_SIZE ? main[slot] : slot < MAIN_SIZE + 4 ? armor[slot - MAIN_SIZE] : offHand[0];
    }
    public void setStack(int slot, class_1799 stack) {
        if (stack == null) stack = class_1799.field_8037;
        if (slot < MAIN_SIZE) main[slot] = stack; else if (slot < MAIN_SIZE + 4) armor[slot - MAIN_SIZE] = stack; else offHand[0] = stack;
    }

    /** Puts as much as fits into the main slots (merging first); the stack passed in is shrunk. True when all fitted. */
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = main[i];
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(move); stack.method_7934(move);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                int move = Math.min(stack.method_7947(), stack.method_7914());
                main[i] = stack.method_46651(move); stack.method_7934(move);
            }
        }
        return stack.method_7960();
    }

    /** offerOrDrop: what does not fit is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        insertStack(stack);
        if (!stack.method_7960()) { player.method_5775(stack.method_7972()); stack.method_7934(stack.method_7947()); }
    }

    public class_2499 writeNbt(DynamicRegistryManager registries) {
        class_1277 copy = new class_1277(size());
        for (int i = 0; i < size(); i++) copy.method_5447(i, getStack(i));
        return copy.method_7660(registries);
    }
    public void readNbt(class_2499 list, DynamicRegistryManager registries) {
        class_1277 copy = new class_1277(size());
        copy.method_7659(list, registries);
        for (int i = 0; i < size(); i++) setStack(i, copy.method_5438(i));
    }
}
