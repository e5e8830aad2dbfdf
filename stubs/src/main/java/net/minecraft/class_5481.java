// Stand-in for Minecraft's OrderedText (class_5481): display-ready text as styled pieces (no bidi reordering here).
package net.minecraft;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface class_5481 {
    void visit(BiConsumer<Style, String> out);

    static class_5481 of(class_5348 text) { return text::visit; }
}
