/*
 * Builds the chat lines that explain how an item is made, using the recipes loaded on the server.
 * explain collects every recipe whose result is the item, putting shaped and shapeless crafting
 * ahead of other kinds. It renders each recipe with explainRecipe and skips unsupported kinds and
 * repeated texts. It stops once MAX_RECIPES explanations are shown and separates them with an "or"
 * line. explainRecipe picks a layout per recipe kind: a letter grid with a legend, a count list,
 * or a station line with one input. ingredientName labels each ingredient.
 */
package com.calmerel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_1874;
import net.minecraft.class_2561;
import net.minecraft.class_3859;
import net.minecraft.class_3862;
import net.minecraft.class_3920;
import net.minecraft.class_3975;
import net.minecraft.class_5250;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

/**
 * "How is this made?" — reads the server's recipes and explains in chat how an item is made.
 */
public final class CraftingGuide {

    /** At most this many different recipes are shown. */
    private static final int MAX_RECIPES = 3;

    private CraftingGuide() {
    }

    /**
     * The chat lines explaining how the item is made.
     */
    public static List<class_2561> explain(MinecraftServer server, class_1792 item) {
        // The title line always comes first, even when no recipe is found.
        List<class_2561> lines = new ArrayList<>();
        class_2561 itemName = item.method_7848();
        lines.add(Lang.t("craft.title", itemName).method_27692(class_124.field_1065));

        // Shaped and shapeless crafting recipes come first.
        List<class_1860<?>> recipes = server.method_3772().method_8126().stream()
                .map(class_8786::comp_1933)
                .filter(r -> r.method_8110(server.method_30611()).method_31574(item))
                .sorted(Comparator.comparingInt(r -> (r instanceof class_1869 || r instanceof class_1867) ? 0 : 1))
                .collect(Collectors.toList());

        // Only explanations that are actually added count toward MAX_RECIPES.
        int shown = 0;
        Set<String> seen = new HashSet<>();   // equal ways are only named once
        for (class_1860<?> recipe : recipes) {
            // The recipe's result stack is passed in so the text can show how many items one craft
            // gives.
            List<class_2561> explanation = explainRecipe(recipe, recipe.method_8110(server.method_30611()));
            // Unsupported recipe kinds return an empty list and are skipped without counting.
            if (explanation.isEmpty()) {
                continue;
            }
            // For cooking recipes only the first line (station and count) forms the key. Two
            // furnace recipes that give the same item from different inputs share that line, so
            // only the first is shown. Other kinds must match in every line to count as repeats.
            String key = recipe instanceof class_1874
                    ? explanation.get(0).getString()      // cooking recipes with the same station line count once
                    : explanation.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
            // Set.add returns false for a key already seen, which skips the repeat.
            if (!seen.add(key)) {
                continue;
            }
            // The "or" separator goes only between explanations, never before the first.
            if (shown > 0) {
                lines.add(Lang.t("craft.or").method_27692(class_124.field_1080));
            }
            lines.addAll(explanation);
            // The counter is raised before the comparison, so with MAX_RECIPES at 3 the loop stops
            // right after the third explanation.
            if (++shown >= MAX_RECIPES) {
                break;
            }
        }
        // No supported, distinct recipe was found, so the item is reported as not craftable.
        if (shown == 0) {
            lines.add(Lang.t("craft.not_craftable"));
        }
        return lines;
    }

    /** One recipe in as many chat lines as it needs (empty if the recipe type isn't supported). */
    private static List<class_2561> explainRecipe(class_1860<?> recipe, class_1799 result) {
        List<class_2561> lines = new ArrayList<>();
        // The count suffix appears only when one craft gives more than one item; otherwise an
        // empty text is used.
        class_2561 gives = result.method_7947() > 1
                ? Lang.t("craft.gives", result.method_7947())
                : class_2561.method_43473();

        if (recipe instanceof class_1869 shaped) {
            int width = shaped.method_8150();
            int height = shaped.method_8158();
            Map<String, Character> letters = new LinkedHashMap<>();
            Map<Character, class_2561> legend = new LinkedHashMap<>();
            List<class_1856> ingredients = shaped.method_8117();

            // Anything bigger than 2x2 needs a crafting table.
            boolean needsTable = width > 2 || height > 2;
            // A 2x2 pattern fits the inventory grid, while a 3x1 or 3x3 pattern is sent to the
            // crafting table.
            lines.add(Lang.t(needsTable ? "craft.table" : "craft.inventory", gives)
                    .method_27692(class_124.field_1054));
            for (int row = 0; row < height; row++) {
                StringBuilder line = new StringBuilder("  ");
                for (int col = 0; col < width; col++) {
                    // Ingredients are stored row by row, so in a pattern 3 wide, row 1 column 2 is
                    // index 1*3+2 = 5.
                    class_1856 ingredient = ingredients.get(row * width + col);
                    // An empty slot is drawn as a blank cell and gets no letter.
                    if (ingredient.method_8103()) {
                        line.append("[  ]");
                    } else {
                        // Same kind of ingredient = the same letter (see what's needed in total).
                        String key = ingredient.method_8105().length == 0 ? "?"
                                : ingredient.method_8105()[0].method_7909().toString();
                        // Letters follow first appearance: the first distinct ingredient key is A,
                        // the next B, and so on. The key is the first accepted item, so
                        // ingredients that start with the same item share a letter.
                        char letter = letters.computeIfAbsent(key, k -> (char) ('A' + letters.size()));
                        // Only the first name seen for a letter goes into the legend.
                        legend.putIfAbsent(letter, ingredientName(ingredient));
                        line.append("[").append(letter).append("]");
                    }
                }
                // Each pattern row becomes one chat line.
                lines.add(class_2561.method_43470(line.toString()).method_27692(class_124.field_1075));
            }
            // The legend follows the grid, in letter order, because the map keeps insertion order.
            legend.forEach((entryLetter, entryName) -> lines.add(
                    class_2561.method_43470("  " + entryLetter + " = ").method_10852(entryName)));

        } else if (recipe instanceof class_1867) {
            List<class_1856> ingredients = recipe.method_8117();
            // The inventory grid has four slots, so a shapeless recipe with more than four
            // ingredients needs the crafting table.
            boolean needsTable = ingredients.size() > 4;   // in any order: just count
            lines.add(Lang.t(needsTable ? "craft.table.any_order" : "craft.inventory.any_order", gives)
                    .method_27692(class_124.field_1054));
            // Ingredients are keyed as in the shaped branch, so three identical ones become a
            // single "3x" line.
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, class_2561> names = new LinkedHashMap<>();
            for (class_1856 ingredient : ingredients) {
                String key = ingredient.method_8105().length == 0 ? "?"
                        : ingredient.method_8105()[0].method_7909().toString();
                counts.merge(key, 1, Integer::sum);
                names.putIfAbsent(key, ingredientName(ingredient));
            }
            // Lines come out in order of first appearance.
            counts.forEach((entryKey, entryCount) -> lines.add(
                    class_2561.method_43470("  " + entryCount + "x ").method_10852(names.get(entryKey))));

        } else if (recipe instanceof class_1874 cooking) {
            // The station follows the cooking subclass; any other cooking recipe is shown as a
            // furnace.
            String station = cooking instanceof class_3859 ? "craft.blast_furnace"
                    : cooking instanceof class_3862 ? "craft.smoker"
                    : cooking instanceof class_3920 ? "craft.campfire"
                    : "craft.furnace";
            lines.add(Lang.t(station, gives).method_27692(class_124.field_1054));
            // Only the first ingredient is named, as the input of the cooking recipe.
            lines.add(Lang.t("craft.cooking_hint", ingredientName(cooking.method_8117().get(0))));

        } else if (recipe instanceof class_3975) {
            lines.add(Lang.t("craft.stonecutter", gives).method_27692(class_124.field_1054));
            // As with cooking, the first ingredient is named as the single input.
            lines.add(Lang.t("craft.stonecutting_hint", ingredientName(recipe.method_8117().get(0))));
        }
        return lines;
    }

    /** Names the first accepted item, marked when the ingredient accepts other items too. */
    private static class_2561 ingredientName(class_1856 ingredient) {
        // An ingredient that accepts no items is shown as "?".
        if (ingredient.method_8105().length == 0) {
            return class_2561.method_43470("?");
        }
        class_5250 name = ingredient.method_8105()[0].method_7964().method_27661();
        // The "any kind" marker is appended only when the ingredient accepts more than one item.
        if (ingredient.method_8105().length > 1) {
            name.method_10852(Lang.t("craft.any_kind").method_27692(class_124.field_1080));
        }
        return name;
    }
}
