// Stand-in for Minecraft's NbtString (class_2519): an NBT string value.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    @Override public byte getType() { return STRING; }
    @Override public class_2520 copy() { return this; }
    @Override public String method_10714() { return value; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Escapes only double quotes and leaves backslashes single, whereas Minecraft's
     * NbtString.escape escapes backslashes as well.
     */
    @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
