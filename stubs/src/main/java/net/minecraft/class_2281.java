// Stand-in for Minecraft's ChestBlock (class_2281): facing and chest type (single, or left/right half of a double chest).
package net.minecraft;

import java.util.List;
import java.util.function.BiFunction;

public class class_2281 extends class_2237 {
    public static final Property<class_2350> field_10768 = class_2383.field_11177;
    public static final Property<class_2745> field_10770 = new Property<>("type", List.of(class_2745.field_12569, class_2745.field_12574, class_2745.field_12571));

    public class_2281(Settings settings, BiFunction<class_2338, class_2680, class_2586> factory) { super(settings, factory, field_10768, field_10770); }

    /** Direction from this half toward the other half of a double chest (left: clockwise of facing, right: counter-clockwise). */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 facing = state.method_11654(field_10768);
        class_2745 type = state.method_11654(field_10770);
        return type == class_2745.field_12574 ? facing.method_10170() : type == class_2745.field_12571 ? facing.rotateYCounterclockwise() : facing;
    }
}
