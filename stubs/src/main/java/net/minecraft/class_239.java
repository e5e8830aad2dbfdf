// Stand-in for Minecraft's HitResult (class_239): what a look/ray hit, by kind.
package net.minecraft;

public abstract class class_239 {
    /** Stand-in for HitResult.Type. */
    public enum class_240 { MISS, field_1332, ENTITY }
}
