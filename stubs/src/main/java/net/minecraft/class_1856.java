// Stand-in for Minecraft's Ingredient (class_1856): the items one recipe slot accepts.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public final class class_1856 implements Predicate<class_1799> {
    /** The blank cell of a shaped recipe. */
    public static final class_1856 EMPTY = new class_1856(List.of());

    private final List<class_1792> items;

    public class_1856(List<class_1792> items) {
        this.items = List.copyOf(items);
    }

    /** getMatchingStacks: one stack per accepted item, in order. */
    public class_1799[] method_8105() {
        return items.stream().map(i -> new class_1799(i)).toArray(class_1799[]::new);
    }

    /** isEmpty: accepts nothing. */
    public boolean method_8103() {
        return items.isEmpty();
    }

    @Override
    public boolean test(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        for (class_1792 item : items) {
            if (stack.method_31574(item)) return true;
        }
        return false;
    }
}
