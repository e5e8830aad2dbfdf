// Stand-in for Minecraft's block-state Property: a named property with its list of allowed values.
package net.minecraft;

import java.util.List;

public class Property<T> {
    public final String name;
    public final List<T> values;

    public Property(String name, List<T> values) { this.name = name; this.values = values; }

    public static Property<Boolean> bool(String name) { return new Property<>(name, List.of(false, true)); }
    public static Property<Integer> ints(String name, int min, int max) {
        Integer[] v = new Integer[max - min + 1];
        for (int i = 0; i < v.length; i++) v[i] = min + i;
        return new Property<>(name, List.of(v));
    }
    public static Property<class_2350> horizontal(String name) {
        return new Property<>(name, List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    }

    /** Value written in state strings ("north", "true", "3", "lower"). */
    public String nameOf(Object value) { return String.valueOf(value); }
    public T parse(String s) {
        for (T v : values) if (nameOf(v).equals(s)) return v;
        return null;
    }
    @Override public String toString() { return name; }
}
