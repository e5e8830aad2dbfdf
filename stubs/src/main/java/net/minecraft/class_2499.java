// Stand-in for Minecraft's NbtList (class_2499): a list of NBT values; its type is that of its elements.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public class_2499() {}

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    /**
     * Accepts an element of any type, whereas Minecraft's NbtList throws
     * UnsupportedOperationException when the element's type differs from the list's.
     */
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }

    /** The element type (0 when empty). */
    public byte getHeldType() { return items.isEmpty() ? 0 : items.get(0).getType(); }
    public class_2487 getCompound(int i) {
        return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487();
    }
    public String getString(int i) { return i >= 0 && i < size() ? get(i).method_10714() : ""; }

    @Override public byte getType() { return LIST; }
    @Override public class_2499 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.add(e.copy());
        return l;
    }
    @Override public String method_10714() {
        StringBuilder sb = new StringBuilder("[");
        for (class_2520 e : items) sb.append(sb.length() > 1 ? "," : "").append(e instanceof class_2519 ? e.toString() : e.method_10714());
        return sb.append(']').toString();
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getHeldType());
        out.writeInt(items.size());
        for (class_2520 e : items) e.write(out);
    }
    static class_2499 readPayload(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        class_2499 l = new class_2499();
        for (int i = 0; i < n; i++) l.add(class_2520.read(type, in));
        return l;
    }
    @Override public String toString() { return method_10714(); }
}
