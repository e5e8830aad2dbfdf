// Stand-in for Minecraft's CraftingRecipe (class_3955): a recipe for the crafting grid.
package net.minecraft;

import java.util.List;

/** Input: the grid's stacks row by row (plain rule: a shaped recipe wants a grid of its own size). */
public interface class_3955 extends class_1860<List<class_1799>> {
    @Override
    default class_3956<?> method_17716() {
        return class_3956.field_17545;
    }
}
