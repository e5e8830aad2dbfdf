// Stand-in for Minecraft's PacketByteBuf: a packet buffer over a netty ByteBuf (var-ints, UTF-8 strings, floats).
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class PacketByteBuf {
    protected final ByteBuf buf;

    public PacketByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf unwrap() {
        return buf;
    }

    /** Var-int: 7 bits per byte, low bits first, high bit set while more bytes follow. */
    public PacketByteBuf method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** String: var-int byte length, then UTF-8 bytes (max 32767 chars as in the game). */
    public PacketByteBuf method_10814(String s) {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (" + s.length() + " > 32767)");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int len = method_10816();
        if (len < 0 || len > buf.readableBytes()) throw new IllegalStateException("Bad string length " + len);
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketByteBuf method_52941(float f) {
        buf.writeFloat(f);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public PacketByteBuf writeBoolean(boolean b) {
        buf.writeBoolean(b);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
