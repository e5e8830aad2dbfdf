// Stand-in for Minecraft's StringVisitable (class_5348): text that can be walked as styled plain-string pieces.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_5348 {
    /** Visits the plain-string pieces with their resolved styles, in order. */
    void visit(BiConsumer<Style, String> out);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, str) -> sb.append(str));
        return sb.toString();
    }

    static class_5348 method_29430(String s) { return out -> out.accept(Style.EMPTY, s); }

    static class_5348 method_29433(class_5348... parts) {
        return out -> { for (class_5348 p : parts) p.visit(out); };
    }
}
