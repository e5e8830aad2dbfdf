// Stand-in for Minecraft's BedPart (class_2742): which half of a bed a block is.
package net.minecraft;

public enum class_2742 {
    field_12560, field_12557;
    @Override public String toString() { return this == field_12560 ? "head" : "foot"; }
}
