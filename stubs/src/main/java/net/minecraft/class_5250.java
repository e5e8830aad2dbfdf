// Stand-in for Minecraft's MutableText (class_5250): literal or translatable content, a style, and appended children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String literal, key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal; this.key = key; this.args = args == null ? new Object[0] : args;
    }

    public String literal() { return literal; }
    public String translationKey() { return key; }
    public Object[] args() { return args; }
    @Override public Style getStyle() { return style; }
    @Override public List<class_2561> getSiblings() { return siblings; }
    public class_5250 setStyle(Style s) { style = s; return this; }

    public class_5250 method_10852(class_2561 child) { siblings.add(child); return this; }
    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }
    public class_5250 method_27692(class_124 f) { style = style.withFormatting(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }
    public class_5250 method_54663(int rgb) { style = style.withColor(rgb & 0xFFFFFF); return this; }

    @Override public class_5250 method_27661() {
        class_5250 c = new class_5250(literal, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public void visitWith(Style parent, BiConsumer<Style, String> out) {
        Style s = style.withParent(parent);
        if (key == null) {
            if (!literal.isEmpty()) out.accept(s, literal);
        } else {
            // %s takes the next argument, %N$s the N-th, %% is a percent sign; Text arguments keep their styles.
            String tpl = class_2477.method_10517().get(key);
            Matcher m = ARG.matcher(tpl);
            int last = 0, next = 0;
            while (m.find()) {
                if (m.start() > last) out.accept(s, tpl.substring(last, m.start()));
                last = m.end();
                // Any letter after % is read like s in this stub. Minecraft accepts only %s and
                // %%, and for any other letter it shows the whole translated string unformatted.
                if (m.group(2).equals("%")) { out.accept(s, "%"); continue; }
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument gives an empty piece here, while in Minecraft it makes the
                // whole translated string show unformatted.
                Object a = i >= 0 && i < args.length ? args[i] : "";
                if (a instanceof class_2561 t) t.visitWith(s, out); else out.accept(s, String.valueOf(a));
            }
            if (last < tpl.length()) out.accept(s, tpl.substring(last));
        }
        for (class_2561 c : siblings) c.visitWith(s, out);
    }

    @Override public boolean equals(Object o) { return o instanceof class_5250 t && class_2561.toJson(t).equals(class_2561.toJson(this)); }
    @Override public int hashCode() { return class_2561.toJson(this).hashCode(); }
    @Override public String toString() { return getString(); }
}
