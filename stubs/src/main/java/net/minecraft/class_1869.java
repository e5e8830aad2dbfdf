// Stand-in for Minecraft's ShapedRecipe (class_1869): a width x height grid of ingredients and a result.
package net.minecraft;

import java.util.List;

public class class_1869 implements class_3955 {
    private final int width, height;
    private final List<class_1856> ingredients;
    private final class_1799 result;

    public class_1869(int width, int height, List<class_1856> ingredients, class_1799 result) {
        this.width = width;
        this.height = height;
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    public int method_8150() {
        return width;
    }

    public int method_8158() {
        return height;
    }

    @Override
    public List<class_1856> method_8117() {
        return ingredients;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result.method_7972();
    }

    @Override
    public boolean matches(List<class_1799> grid, class_1937 world) {
        // The grid must have exactly the recipe's size and match cell by cell. Minecraft's shaped
        // recipes also match at any offset in a larger grid, and mirrored.
        if (grid.size() != ingredients.size()) return false;
        for (int i = 0; i < grid.size(); i++) {
            class_1856 ing = ingredients.get(i);
            if (ing.method_8103() ? !grid.get(i).method_7960() : !ing.test(grid.get(i))) return false;
        }
        return true;
    }
}
