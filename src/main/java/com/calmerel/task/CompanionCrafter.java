package com.calmerel.task;

import com.calmerel.entity.CompanionEntity;

import java.util.function.Predicate;

import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8786;

/**
 * Recursive crafting for companions: walks the recipe graph, so a missing
 * ingredient is crafted first when a recipe for it exists, up to a
 * limited depth.
 *
 * Crafting consumes real items from the companion's inventory, so
 * everything here is whatever the companion is carrying.
 */
public final class CompanionCrafter {
    /**
     * Depth starts at 0 and only depth > MAX_DEPTH stops, so four recipe levels can run: the
     * target plus three nested ingredient crafts.
     */
    private static final int MAX_DEPTH = 3;

    private CompanionCrafter() {
    }

    /** Crafts up to {@code count} of {@code target}; returns items made. */
    public static int craft(CompanionEntity c, class_1792 target, int count) {
        return craft(c, target, count, 0);
    }

    private static int craft(CompanionEntity c, class_1792 target, int count, int depth) {
        // Past the depth limit, or for a count of zero or less, nothing is made and the inventory
        // is left as it is.
        if (depth > MAX_DEPTH || count <= 0) {
            return 0;
        }
        class_1937 world = c.method_37908();
        int made = 0;
        for (class_8786<class_3955> entry : world.method_8433()
                .method_30027(class_3956.field_17545)) {
            class_3955 recipe = entry.comp_1933();
            class_1799 result = recipe.method_8110(world.method_30349());
            if (!result.method_31574(target)) {
                continue;
            }
            // Recipes without any real ingredient: skip them.
            if (recipe.method_8117().stream().allMatch(class_1856::method_8103)) {
                continue;
            }
            // Each success adds the recipe's whole output, so made can pass count: asking for 1
            // from a recipe that yields 4 returns 4. The loop ends on the first failed craft, and
            // that craft's changes are already rolled back.
            while (made < count && craftOnce(c, recipe, result, depth)) {
                made += result.method_7947();
            }
            // Otherwise the next recipe with the same output is tried with whatever is still
            // missing.
            if (made >= count) {
                break;
            }
        }
        return made;
    }

    private static boolean craftOnce(CompanionEntity c, class_3955 recipe,
                                     class_1799 result, int depth) {
        class_1277 inv = c.getInventory();
        // Snapshot so a failed craft (missing materials) is fully undone.
        class_1799[] snapshot = new class_1799[inv.method_5439()];
        for (int i = 0; i < snapshot.length; i++) {
            snapshot[i] = inv.method_5438(i).method_7972();
        }
        for (class_1856 ingredient : recipe.method_8117()) {
            if (ingredient.method_8103()) {
                continue;
            }
            class_1799 have = c.findInInventory(ingredient);
            // A missing ingredient is crafted one level deeper. On success the inventory is
            // searched again because the new item lands there.
            if (have.method_7960() && craftAnyOf(c, ingredient, result.method_7909(), depth)) {
                have = c.findInInventory(ingredient);
            }
            if (have.method_7960()) {
                restore(inv, snapshot);
                return false;
            }
            // One item is taken per non-empty ingredient slot. A recipe that needs the same item
            // twice looks it up again for each slot.
            have.method_7934(1);
        }
        class_1799 leftover = inv.method_5491(result.method_7972());
        // Output the inventory cannot hold goes to the companion instead of being discarded. A
        // nested craft fails instead: the outer craft's rollback would return its inputs but not
        // take back the drop.
        if (!leftover.method_7960()) {
            if (depth > 0) {
                restore(inv, snapshot);
                return false;
            }
            c.method_5775(leftover);
        }
        return true;
    }

    /**
     * Options are tried in order, and only one unit of the first craftable option is made.
     */
    private static boolean craftAnyOf(CompanionEntity c, class_1856 ingredient, class_1792 crafting, int depth) {
        for (class_1799 option : ingredient.method_8105()) {
            // Only craft a sub-item that is not the item we are trying to make.
            if (option.method_31574(crafting)) {
                continue;
            }
            if (craft(c, option.method_7909(), 1, depth + 1) > 0) {
                return true;
            }
        }
        return false;
    }

    private static void restore(class_1277 inv, class_1799[] snapshot) {
        for (int i = 0; i < snapshot.length; i++) {
            inv.method_5447(i, snapshot[i]);
        }
    }

    /** Counts how many items in the companion's inventory match a predicate. */
    public static int count(CompanionEntity c, Predicate<class_1799> matches) {
        class_1277 inv = c.getInventory();
        int total = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960() && matches.test(stack)) {
                total += stack.method_7947();
            }
        }
        return total;
    }
}
