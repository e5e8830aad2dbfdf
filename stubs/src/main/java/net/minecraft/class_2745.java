// Stand-in for Minecraft's ChestType (class_2745): a single chest or the left/right half of a double chest.
package net.minecraft;

public enum class_2745 {
    field_12569, field_12574, field_12571;
    public class_2745 method_11824() { return this == field_12574 ? field_12571 : this == field_12571 ? field_12574 : this; }
    @Override public String toString() { return this == field_12569 ? "single" : this == field_12574 ? "left" : "right"; }
}
