// Stand-in for Minecraft's TextCodecs (class_8824): a Text travels as its JSON form in a packet string.
package net.minecraft;

public final class class_8824 {
    private class_8824() {
    }

    public static final class_9139<class_9129, class_2561> field_48540 =
            class_9139.of((buf, text) -> buf.method_10814(class_2561.toJson(text)), buf -> class_2561.fromJson(buf.method_19772()));
}
