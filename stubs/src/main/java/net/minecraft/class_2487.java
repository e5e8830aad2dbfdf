// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values; missing or mistyped keys read as 0 / "" / empty.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, so method_10541, write and method_10714 list them in the
     * order they were put, whereas Minecraft's NbtCompound keeps a HashMap with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    public Set<String> method_10541() { return entries.keySet(); }
    public class_2520 get(String key) { return entries.get(key); }
    public byte getType(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.getType(); }

    public boolean method_10545(String key) { return entries.containsKey(key); }
    /** contains with a type: 99 matches any number. */
    public boolean method_10573(String key, int type) {
        byte t = getType(key);
        return t == type || type == NUMBER && t >= BYTE && t <= DOUBLE;
    }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }
    public void method_10569(String key, int v) { entries.put(key, new Value(INT, v)); }
    public void method_10544(String key, long v) { entries.put(key, new Value(LONG, v)); }
    public void method_10556(String key, boolean v) { entries.put(key, new Value(BYTE, (byte) (v ? 1 : 0))); }
    public void putByte(String key, byte v) { entries.put(key, new Value(BYTE, v)); }
    public void putFloat(String key, float v) { entries.put(key, new Value(FLOAT, v)); }
    public void putIntArray(String key, int[] v) { entries.put(key, new Value(INT_ARRAY, v)); }
    /** putUuid: four ints, most significant first. */
    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String key) {
        return entries.get(key) instanceof Value v && v.type >= BYTE && v.type <= DOUBLE ? v.number() : 0;
    }
    public int method_10550(String key) { return num(key).intValue(); }
    public long method_10537(String key) { return num(key).longValue(); }
    public boolean method_10577(String key) { return num(key).byteValue() != 0; }
    public byte getByte(String key) { return num(key).byteValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }
    /** getList: the list if its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type) ? l : new class_2499();
    }
    public int[] getIntArray(String key) { return method_10573(key, INT_ARRAY) ? (int[]) ((Value) entries.get(key)).value : new int[0]; }
    public UUID method_25926(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("No UUID under " + key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public byte getType() { return COMPOUND; }
    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }
    @Override public String method_10714() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof class_2519 ? v.toString() : v.method_10714()));
        return sb.append('}').toString();
    }
    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }
    /**
     * Reads entries until a zero type byte, with no limit on depth or size, whereas Minecraft's
     * reader counts bytes and nesting through NbtSizeTracker.
     */
    static class_2487 readPayload(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        for (byte t; (t = in.readByte()) != 0; ) {
            String k = in.readUTF();
            c.entries.put(k, class_2520.read(t, in));
        }
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() { return method_10714(); }
}
