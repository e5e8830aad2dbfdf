// Stand-in for Minecraft's VoxelShape: only "empty" or "full cube" (plain rule: solids collide as a whole block).
package net.minecraft;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(true), FULL_CUBE = new VoxelShape(false);
    private final boolean empty;
    private VoxelShape(boolean empty) { this.empty = empty; }
    public boolean method_1110() { return empty; }
}
