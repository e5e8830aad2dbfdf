// Stand-in for Minecraft's RegistryByteBuf (class_9129): the packet buffer play payloads are coded with.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends PacketByteBuf {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
