// Stand-in for Minecraft's SpawnReason (class_3730): why a mob was spawned.
package net.minecraft;

public enum class_3730 { NATURAL, CHUNK_GENERATION, SPAWN_EGG, BREEDING, field_16462 }
