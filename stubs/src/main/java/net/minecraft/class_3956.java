// Stand-in for Minecraft's RecipeType (class_3956): a named kind of recipe, compared by identity.
package net.minecraft;

public final class class_3956<T extends class_1860<?>> {
    /**
     * These types are not put in any registry here, unlike Minecraft's RecipeType.register.
     */
    public static final class_3956<class_3955> field_17545 = new class_3956<>("crafting");
    public static final class_3956<class_3861> field_17546 = new class_3956<>("smelting");
    public static final class_3956<class_3859> field_17547 = new class_3956<>("blasting");
    public static final class_3956<class_3862> field_17548 = new class_3956<>("smoking");
    public static final class_3956<class_3920> CAMPFIRE_COOKING = new class_3956<>("campfire_cooking");
    public static final class_3956<class_3975> STONECUTTING = new class_3956<>("stonecutting");

    private final String name;

    private class_3956(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
