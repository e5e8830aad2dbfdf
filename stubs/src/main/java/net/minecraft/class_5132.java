// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): the base values an entity type starts with.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> bases;

    private class_5132(Map<class_6880<class_1320>, Double> bases) { this.bases = bases; }
    public void forEach(BiConsumer<class_6880<class_1320>, Double> action) { bases.forEach(action); }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();
        public class_5133 add(class_6880<class_1320> attribute) { return method_26868(attribute, attribute.comp_349().getDefaultValue()); }
        public class_5133 add(class_6880<class_1320> attribute, double base) { return method_26868(attribute, base); }
        public class_5133 method_26868(class_6880<class_1320> attribute, double base) { bases.put(attribute, base); return this; }
        /**
         * Leaves the builder open after build, unlike Minecraft, where adding to a builder that
         * has already built throws.
         */
        public class_5132 build() { return new class_5132(new LinkedHashMap<>(bases)); }
    }
}
