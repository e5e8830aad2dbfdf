// Stand-in for Minecraft's SpawnGroup (class_1311): which kind of mob an entity type is.
package net.minecraft;

public enum class_1311 { MONSTER, field_6294, MISC }
