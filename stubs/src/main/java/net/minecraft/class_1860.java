// Stand-in for Minecraft's Recipe (class_1860): what every recipe kind offers the mod (result, ingredients, type).
package net.minecraft;

import java.util.List;

public interface class_1860<I> {
    /** getResult: a fresh copy of the result stack, with its count. */
    class_1799 method_8110(class_7225.class_7874 registries);

    /** getIngredients: shaped ones row by row, empty ingredients for blank cells. */
    List<class_1856> method_8117();

    /** getType. */
    class_3956<?> method_17716();

    /** Whether this recipe takes the given input (stand-in name). */
    boolean matches(I input, class_1937 world);

    /** A stack of {@code count} items (the stand-in's ItemStack has no count constructor in use). */
    static class_1799 stackOf(class_1792 item, int count) {
        class_1799 stack = new class_1799(item);
        if (count > 1) stack.method_7933(count - 1);
        return stack;
    }
}
