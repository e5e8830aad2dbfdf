// Stand-in for Minecraft's PacketCodecs (class_9135): the basic codecs the mod's payloads use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    private class_9135() {
    }

    public static final class_9139<PacketByteBuf, Boolean> field_48547 =
            class_9139.of(PacketByteBuf::writeBoolean, PacketByteBuf::readBoolean);
    public static final class_9139<PacketByteBuf, Integer> field_48550 =
            class_9139.of(PacketByteBuf::method_10804, PacketByteBuf::method_10816);
    public static final class_9139<PacketByteBuf, String> field_48554 =
            class_9139.of(PacketByteBuf::method_10814, PacketByteBuf::method_19772);

    /** toList: the element count as a var-int, then each element in its codec. */
    public static <B extends PacketByteBuf, V> class_9139.ResultFunction<B, V, List<V>> method_56363() {
        return codec -> class_9139.of((buf, list) -> {
            buf.method_10804(list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int n = buf.method_10816();
            if (n < 0 || n > buf.readableBytes()) throw new IllegalStateException("Bad list size " + n);
            List<V> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
