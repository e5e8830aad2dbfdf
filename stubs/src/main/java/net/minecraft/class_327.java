// Stand-in for Minecraft's TextRenderer (class_327): every glyph is 6 px wide, so widths, trimming and wrapping are real but simple.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int GLYPH = 6;

    public int method_1727(String text) {
        return text.length() * GLYPH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** The longest leading part of the text that fits the width. */
    public String trim(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / GLYPH)));
    }

    public class_5348 method_1714(class_5348 text, int width) {
        Flat f = Flat.of(text);
        return f.part(0, trim(f.text, width).length());
    }

    /** Breaks at spaces so each line fits the width (a word longer than a line is cut); keeps each piece's style. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        Flat f = Flat.of(text);
        String s = f.text;
        int per = Math.max(1, width / GLYPH);
        List<class_5481> lines = new ArrayList<>();
        for (int start = 0; ; ) {
            int nl = s.indexOf('\n', start), end = nl < 0 ? s.length() : nl, i = start;
            while (end - i > per) {
                int cut = s.lastIndexOf(' ', i + per);
                if (cut <= i) cut = i + per;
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
