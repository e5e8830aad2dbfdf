// Stand-in for Minecraft's RecipeManager: every recipe, read once with gson from standin/recipes.json on the class path.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Loaded lazily on first use (items are registered by then) and shared by every instance.
 * Data format (plain, not Minecraft's): see the top of recipes.json. Item ids that the registry
 * does not know are left out of an ingredient; a recipe whose result or some ingredient ends up
 * unknown is skipped.
 */
public class RecipeManager {
    private static List<class_8786<?>> all;

    /** values: every recipe in file order. */
    public Collection<class_8786<?>> method_8126() {
        return entries();
    }

    /** listAllOfType. */
    @SuppressWarnings("unchecked")
    public <T extends class_1860<?>> List<class_8786<T>> method_30027(class_3956<T> type) {
        List<class_8786<T>> out = new ArrayList<>();
        for (class_8786<?> e : entries()) {
            if (e.comp_1933().method_17716() == type) out.add((class_8786<T>) e);
        }
        return out;
    }

    /** getFirstMatch: the first recipe of this type (file order) that takes the input. Furnaces use it with a class_9696. */
    @SuppressWarnings("unchecked")
    public <I, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) {
        for (class_8786<T> e : method_30027(type)) {
            if (e.comp_1933().matches(input, world)) return Optional.of(e);
        }
        return Optional.empty();
    }

    private static synchronized List<class_8786<?>> entries() {
        // Recipes are read once and never reloaded, unlike Minecraft, which rebuilds them from
        // data packs on each resource reload.
        if (all == null) all = load();
        return all;
    }

    private static List<class_8786<?>> load() {
        JsonObject root;
        try (var in = RecipeManager.class.getResourceAsStream("/standin/recipes.json")) {
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin/recipes.json unreadable", e);
        }
        Map<String, List<class_1792>> groups = new HashMap<>();
        root.getAsJsonObject("groups").entrySet().forEach(g -> {
            List<class_1792> items = new ArrayList<>();
            for (JsonElement id : g.getValue().getAsJsonArray()) {
                class_1792 item = item(id.getAsString());
                if (item != null) items.add(item);
            }
            groups.put(g.getKey(), items);
        });
        List<class_8786<?>> out = new ArrayList<>();
        for (JsonElement el : root.getAsJsonArray("recipes")) {
            JsonObject r = el.getAsJsonObject();
            String resultId = r.get("result").getAsString();
            class_1792 item = item(resultId);
            if (item == null) continue;
            class_1799 result = class_1860.stackOf(item, r.has("count") ? r.get("count").getAsInt() : 1);
            String id = r.has("id") ? r.get("id").getAsString() : resultId;
            String type = r.get("type").getAsString();
            try {
                switch (type) {
                    case "shaped" -> {
                        JsonArray pattern = r.getAsJsonArray("pattern");
                        JsonObject key = r.getAsJsonObject("key");
                        // The width comes from the first row, and row widths are not compared.
                        // Minecraft rejects a pattern whose rows differ in width and trims empty
                        // outer rows and columns, but this one is kept exactly as written.
                        int h = pattern.size(), w = pattern.get(0).getAsString().length();
                        List<class_1856> ings = new ArrayList<>();
                        for (JsonElement row : pattern) {
                            for (char ch : row.getAsString().toCharArray()) {
                                ings.add(ch == ' ' ? class_1856.EMPTY : ingredient(key.get(String.valueOf(ch)), groups));
                            }
                        }
                        add(out, id, new class_1869(w, h, ings, result));
                    }
                    case "shapeless" -> {
                        List<class_1856> ings = new ArrayList<>();
                        for (JsonElement i : r.getAsJsonArray("ingredients")) ings.add(ingredient(i, groups));
                        add(out, id, new class_1867(ings, result));
                    }
                    case "stonecutting" -> add(out, id, new class_3975(ingredient(r.get("ingredient"), groups), result));
                    default -> {
                        // Cooking: "types" lists the stations; the cook time is the station's (see class_2609).
                        class_1856 ing = ingredient(r.get("ingredient"), groups);
                        // A missing xp gives 0.1 here, unlike Minecraft's cooking recipes, whose
                        // experience defaults to 0.
                        float xp = r.has("xp") ? r.get("xp").getAsFloat() : 0.1F;
                        for (String t : type.split(",")) {
                            String rid = t.equals("smelting") ? id : id + "_from_" + t;
                            add(out, rid, switch (t) {
                                case "smelting" -> new class_3861(ing, result, xp);
                                case "blasting" -> new class_3859(ing, result, xp);
                                case "smoking" -> new class_3862(ing, result, xp);
                                case "campfire_cooking" -> new class_3920(ing, result, xp);
                                default -> throw new IllegalArgumentException("recipe type " + t);
                            });
                        }
                    }
                }
            } catch (MissingItem e) {
                // an ingredient names only unknown items: the recipe is left out
            }
        }
        return List.copyOf(out);
    }

    private static void add(List<class_8786<?>> out, String id, class_1860<?> recipe) {
        out.add(new class_8786<>(class_2960.method_60654(id.contains(":") ? id : "minecraft:" + id), recipe));
    }

    /** "id", "#group" (from "groups"), "#ns:tag" (an item tag) or an array of those (alternatives). */
    private static class_1856 ingredient(JsonElement el, Map<String, List<class_1792>> groups) {
        List<class_1792> items = new ArrayList<>();
        for (JsonElement e : el.isJsonArray() ? el.getAsJsonArray() : List.of(el)) {
            String s = e.getAsString();
            if (s.startsWith("#") && s.contains(":")) {
                var tag = class_6862.of(class_7924.field_41197, class_2960.method_60654(s.substring(1)));
                for (class_6880<class_1792> entry : class_7923.field_41178.method_40286(tag)) items.add(entry.comp_349());
            } else if (s.startsWith("#")) {
                items.addAll(groups.getOrDefault(s.substring(1), List.of()));
            } else {
                class_1792 item = item(s);
                if (item != null) items.add(item);
            }
        }
        if (items.isEmpty()) throw new MissingItem();
        return new class_1856(items);
    }

    private static class_1792 item(String id) {
        class_2960 key = class_2960.method_60654(id.contains(":") ? id : "minecraft:" + id);
        return class_7923.field_41178.method_10250(key) ? class_7923.field_41178.method_10223(key) : null;
    }

    private static final class MissingItem extends RuntimeException {
        MissingItem() {
            super(null, null, false, false);
        }
    }
}
