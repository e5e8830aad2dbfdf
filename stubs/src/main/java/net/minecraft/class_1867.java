// Stand-in for Minecraft's ShapelessRecipe (class_1867): ingredients in any order and a result.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final List<class_1856> ingredients;
    private final class_1799 result;

    public class_1867(List<class_1856> ingredients, class_1799 result) {
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    @Override
    public List<class_1856> method_8117() {
        return ingredients;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result.method_7972();
    }

    /** Plain rule: each non-empty stack is taken by the first still unused ingredient that accepts it. */
    @Override
    public boolean matches(List<class_1799> grid, class_1937 world) {
        List<class_1856> left = new ArrayList<>(ingredients);
        for (class_1799 stack : grid) {
            if (stack.method_7960()) continue;
            int i = 0;
            while (i < left.size() && !left.get(i).test(stack)) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return left.isEmpty();
    }
}
