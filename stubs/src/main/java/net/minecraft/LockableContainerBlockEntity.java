// Stand-in for Minecraft's LockableContainerBlockEntity: a block entity holding a fixed number of item slots.
package net.minecraft;

import java.util.Arrays;

public abstract class LockableContainerBlockEntity extends class_2586 implements class_1263 {
    protected final class_1799[] slots;

    protected LockableContainerBlockEntity(class_2338 pos, class_2680 state, int size) {
        super(pos, state);
        slots = new class_1799[size];
        Arrays.fill(slots, class_1799.field_8037);
    }

    @Override public int method_5439() { return slots.length; }
    @Override public boolean method_5442() { for (class_1799 s : slots) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { slots[slot] = stack == null ? class_1799.field_8037 : stack; }

    /** Each non-empty slot under "Items", keyed by slot number. */
    @Override
    public void writeData(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 items = new class_2487();
        // Minecraft writes "Items" as a list of stacks, each carrying a "Slot" byte; this stub
        // writes a compound keyed by the slot number as text.
        for (int i = 0; i < slots.length; i++) if (!slots[i].method_7960()) items.method_10566(Integer.toString(i), slots[i].writeStandIn());
        nbt.method_10566("Items", items);
    }

    @Override
    public void readData(class_2487 nbt, class_7225.class_7874 registries) {
        Arrays.fill(slots, class_1799.field_8037);
        class_2487 items = nbt.method_10562("Items");
        for (String k : items.method_10541()) {
            int i = Integer.parseInt(k);
            if (i >= 0 && i < slots.length) slots[i] = class_1799.readStandIn(items.method_10562(k));
        }
    }
}
