// Stand-in for Minecraft's SoundCategory (class_3419): the categories the mod names.
package net.minecraft;

public enum class_3419 {
    field_15245, // BLOCKS
    field_15254  // PLAYERS
}
