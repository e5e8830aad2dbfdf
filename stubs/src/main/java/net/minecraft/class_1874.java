// Stand-in for Minecraft's AbstractCookingRecipe (class_1874): one ingredient cooked into a result at a station.
package net.minecraft;

import java.util.List;

/**
 * No cooking time or category is kept, unlike Minecraft's cooking recipes, which each carry a
 * cooking time.
 */
public abstract class class_1874 implements class_1860<class_9696> {
    private final class_3956<?> type;
    private final class_1856 ingredient;
    private final class_1799 result;
    private final float experience;

    protected class_1874(class_3956<?> type, class_1856 ingredient, class_1799 result, float experience) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
    }

    @Override
    public class_3956<?> method_17716() {
        return type;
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

    /** Experience per cooked item (stand-in name). */
    public float getExperience() {
        return experience;
    }
}
