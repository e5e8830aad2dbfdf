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
        return class_5348.method_29430(trim(text.getString(), width));
    }

    /** Breaks at spaces so each line fits the width; a word longer than a line is cut. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int per = Math.max(1, width / GLYPH);
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (rest.length() > per) {
                int cut = rest.lastIndexOf(' ', per);
                if (cut <= 0) cut = per;
                lines.add(ordered(rest.substring(0, cut)));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(ordered(rest));
        }
        return lines;
    }

    private static class_5481 ordered(String line) {
        return class_2477.method_10517().method_30934(class_5348.method_29430(line));
    }
}
