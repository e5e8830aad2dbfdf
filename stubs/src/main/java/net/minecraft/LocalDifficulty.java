// Stand-in for Minecraft's LocalDifficulty: the stand-in world is always on normal difficulty.
package net.minecraft;

public final class LocalDifficulty {
}
