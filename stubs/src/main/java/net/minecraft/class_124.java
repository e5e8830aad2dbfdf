// Stand-in for Minecraft's Formatting (class_124): chat colours and modifiers with their codes and RGB values.
package net.minecraft;

public enum class_124 {
    field_1074('0', 0x000000), field_1058('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555), BLUE('9', 0x5555FF), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), field_1054('e', 0xFFFF55), field_1068('f', 0xFFFFFF),
    OBFUSCATED('k', -1), field_1067('l', -1), STRIKETHROUGH('m', -1), UNDERLINE('n', -1), ITALIC('o', -1),
    field_1070('r', -1);

    public final char code;
    /** RGB colour, or null for a modifier / reset. */
    public final Integer color;

    class_124(char code, int color) { this.code = code; this.color = color < 0 ? null : color; }

    public boolean isColor() { return color != null; }
    @Override public String toString() { return "\u00a7" + code; }
}
