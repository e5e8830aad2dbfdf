// Stand-in for Minecraft's StonecuttingRecipe (class_3975): one input block cut into a result at the stonecutter.
package net.minecraft;

import java.util.List;

public class class_3975 implements class_1860<class_9696> {
    private final class_1856 ingredient;
    private final class_1799 result;

    /**
     * Takes no recipe group, unlike Minecraft's stonecutting recipe, which also carries a group
     * string.
     */
    public class_3975(class_1856 ingredient, class_1799 result) {
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public class_3956<?> method_17716() {
        return class_3956.STONECUTTING;
    }

    @Override
    public List<class_1856> method_8117() {
        return List.of(ingredient);
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        return result.method_7972();
    }

    @Override
    public boolean matches(class_9696 input, class_1937 world) {
        return ingredient.test(input.item());
    }
}
