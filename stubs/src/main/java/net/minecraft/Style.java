// Stand-in for Minecraft's Style: colour and bold/italic/underline/strikethrough/obfuscated of a text; null = inherit.
package net.minecraft;

public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Style withColor(Integer rgb) { return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated); }

    /** Applies a Formatting: a colour sets the colour, a modifier switches it on, reset clears everything. */
    public Style withFormatting(class_124 f) {
        if (f == class_124.field_1070) return EMPTY;
        if (f.isColor()) return withColor(f.color);
        return switch (f) {
            case field_1067 -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            default -> new Style(color, bold, italic, underlined, strikethrough, true);
        };
    }

    /** This style with unset parts taken from the parent. */
    public Style withParent(Style p) {
        if (this == EMPTY) return p;
        return new Style(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
                underlined != null ? underlined : p.underlined, strikethrough != null ? strikethrough : p.strikethrough,
                obfuscated != null ? obfuscated : p.obfuscated);
    }
}
