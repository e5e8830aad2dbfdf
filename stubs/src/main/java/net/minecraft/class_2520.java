// Stand-in for Minecraft's NbtElement (class_2520): a typed NBT value; numbers and arrays live in the nested Value.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public interface class_2520 {
    byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9,
            COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12, NUMBER = 99;

    byte getType();
    class_2520 copy();
    /** asString: the value as text (strings as themselves, others in an SNBT-like form). */
    String method_10714();
    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in) throws IOException {
        switch (type) {
            case STRING: return class_2519.method_23256(in.readUTF());
            case LIST: return class_2499.readPayload(in);
            case COMPOUND: return class_2487.readPayload(in);
            case BYTE: return new Value(type, in.readByte());
            case SHORT: return new Value(type, in.readShort());
            case INT: return new Value(type, in.readInt());
            case LONG: return new Value(type, in.readLong());
            case FLOAT: return new Value(type, in.readFloat());
            case DOUBLE: return new Value(type, in.readDouble());
            // Array lengths come straight from the stream with no cap or byte accounting, whereas
            // Minecraft charges them to its NbtSizeTracker.
            case BYTE_ARRAY: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new Value(type, a); }
            case INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new Value(type, a); }
            case LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new Value(type, a); }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    /** Numbers (byte..double) and arrays (byte[], int[], long[]): type id plus a boxed value. */
    final class Value implements class_2520 {
        public final byte type;
        public final Object value;

        public Value(byte type, Object value) { this.type = type; this.value = value; }
        @Override public byte getType() { return type; }
        @Override public class_2520 copy() {
            return switch (type) {
                case BYTE_ARRAY -> new Value(type, ((byte[]) value).clone());
                case INT_ARRAY -> new Value(type, ((int[]) value).clone());
                case LONG_ARRAY -> new Value(type, ((long[]) value).clone());
                default -> this;
            };
        }
        public Number number() { return value instanceof Number n ? n : 0; }
        @Override public String method_10714() {
            return switch (type) {
                case BYTE -> value + "b"; case SHORT -> value + "s"; case LONG -> value + "L";
                case FLOAT -> value + "f"; case DOUBLE -> value + "d";
                // Arrays print as Arrays.toString gives them, for example [1, 2] for an int array,
                // whereas Minecraft's SNBT writes [I;1,2] and uses B; or L; prefixes for byte and
                // long arrays.
                case BYTE_ARRAY -> Arrays.toString((byte[]) value); case INT_ARRAY -> Arrays.toString((int[]) value);
                case LONG_ARRAY -> Arrays.toString((long[]) value);
                default -> String.valueOf(value);
            };
        }
        @Override public void write(DataOutput out) throws IOException {
            switch (type) {
                case BYTE -> out.writeByte(((Number) value).byteValue());
                case SHORT -> out.writeShort(((Number) value).shortValue());
                case INT -> out.writeInt(((Number) value).intValue());
                case LONG -> out.writeLong(((Number) value).longValue());
                case FLOAT -> out.writeFloat(((Number) value).floatValue());
                case DOUBLE -> out.writeDouble(((Number) value).doubleValue());
                case BYTE_ARRAY -> { byte[] a = (byte[]) value; out.writeInt(a.length); out.write(a); }
                case INT_ARRAY -> { int[] a = (int[]) value; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
                default -> { long[] a = (long[]) value; out.writeInt(a.length); for (long v : a) out.writeLong(v); }
            }
        }
        @Override public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && Arrays.deepEquals(new Object[]{value}, new Object[]{v.value});
        }
        @Override public int hashCode() { return Arrays.deepHashCode(new Object[]{value}) * 31 + type; }
        @Override public String toString() { return method_10714(); }
    }
}
