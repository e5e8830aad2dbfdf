// Stand-in for Minecraft's TextRenderer (class_327): glyphs advance as in the game's default font, so widths, trimming and wrapping match what is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** A glyph's advance in px, the 1 px gap included: the default font's widths; 6 for most glyphs and for any not listed. */
    public static int advance(char c) {
        return "!',.:;i|".indexOf(c) >= 0 ? 2 : "l`".indexOf(c) >= 0 ? 3 : " I[]t".indexOf(c) >= 0 ? 4
                : "\"()*<>fk{}".indexOf(c) >= 0 ? 5 : "@~".indexOf(c) >= 0 ? 7 : 6;
    }

    public static int width(String text) {
        int w = 0;
        for (char c : text.toCharArray()) w += advance(c);
        return w;
    }

    public int method_1727(String text) {
        return width(text);
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** The longest leading part of the text that fits the width. */
    public String trim(String text, int width) {
        return text.substring(0, fit(text, 0, text.length(), width));
    }

    /** The end of the longest part of s from {@code from} (up to {@code to}) that fits the width. */
    private static int fit(String s, int from, int to, int width) {
        int i = from;
        for (int w = 0; i < to && (w += advance(s.charAt(i))) <= width; ) i++;
        return i;
    }

    public class_5348 method_1714(class_5348 text, int width) {
        Flat f = Flat.of(text);
        return f.part(0, trim(f.text, width).length());
    }

    /** Breaks at spaces so each line fits the width (a word longer than a line is cut); keeps each piece's style. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        Flat f = Flat.of(text);
        String s = f.text;
        List<class_5481> lines = new ArrayList<>();
        for (int start = 0; ; ) {
            int nl = s.indexOf('\n', start), end = nl < 0 ? s.length() : nl, i = start;
            for (int fits; (fits = fit(s, i, end, width)) < end; ) {
                int cut = s.lastIndexOf(' ', fits);
                if (cut <= i) cut = Math.max(fits, i + 1);
                lines.add(f.part(i, cut)::visit);
                for (i = cut; i < end && s.charAt(i) == ' '; ) i++;
            }
            lines.add(f.part(i, end)::visit);
            if (nl < 0) return lines;
            start = nl + 1;
        }
    }

    /** A text flattened to its characters, each with its style, so parts of it can be cut out with their styles. */
    private record Flat(String text, Style[] styles) {
        static Flat of(class_5348 t) {
            StringBuilder sb = new StringBuilder();
            List<Style> st = new ArrayList<>();
            t.visit((style, str) -> {
                sb.append(str);
                for (int i = 0; i < str.length(); i++) st.add(style);
            });
            return new Flat(sb.toString(), st.toArray(new Style[0]));
        }

        class_5348 part(int from, int to) {
            return out -> {
                for (int i = from, j; i < to; i = j) {
                    for (j = i; j < to && styles[j] == styles[i]; ) j++;
                    out.accept(styles[i], text.substring(i, j));
                }
            };
        }
    }
}
