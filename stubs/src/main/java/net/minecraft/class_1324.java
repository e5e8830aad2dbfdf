// Stand-in for Minecraft's EntityAttributeInstance (class_1324): base value plus modifiers by id; (base + adds) * (1 + base-multipliers) * total-multipliers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Consumer<class_1324> onChange;

    public class_1324(class_6880<class_1320> attribute, double baseValue, Consumer<class_1324> onChange) {
        this.attribute = attribute; this.baseValue = baseValue; this.onChange = onChange;
    }
    public class_6880<class_1320> getAttribute() { return attribute; }
    /**
     * A modifier whose id is already present replaces the old one here, whereas Minecraft's
     * addModifier throws for a duplicate id.
     */
    public void addModifier(class_1322 modifier) { modifiers.put(modifier.id(), modifier); onChange.accept(this); }
    /** overwritePersistentModifier: replaces the modifier with the same id. */
    public void method_61163(class_1322 modifier) { addModifier(modifier); }

    public double getValue() {
        double v = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) v += m.value();
        double result = v;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) result += v * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) result *= 1 + m.value();
        return attribute.comp_349().clamp(result);
    }
}
