// Stand-in for Minecraft's Direction (class_2350): the six block faces with offsets, opposites and horizontal turns.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0, -1), field_11036("up", 0, 1, 0, -1),
    field_11043("north", 0, 0, -1, 2), field_11035("south", 0, 0, 1, 0),
    field_11039("west", -1, 0, 0, 1), field_11034("east", 1, 0, 0, 3);

    public final String name;
    public final int offsetX, offsetY, offsetZ, horizontal;

    class_2350(String name, int x, int y, int z, int horizontal) {
        this.name = name; offsetX = x; offsetY = y; offsetZ = z; this.horizontal = horizontal;
    }

    /** Horizontal directions by horizontal id: south, west, north, east. */
    public static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    public static class_2350 method_10139(int id) { return HORIZONTAL[Math.floorMod(id, 4)]; }
    public int method_10161() { return horizontal; }
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
    /**
     * Up and down return themselves here, in the counter-clockwise turn too; Minecraft throws
     * IllegalStateException for both.
     */
    public class_2350 method_10170() { return horizontal < 0 ? this : HORIZONTAL[(horizontal + 1) & 3]; }
    public class_2350 rotateYCounterclockwise() { return horizontal < 0 ? this : HORIZONTAL[(horizontal + 3) & 3]; }
    public boolean isHorizontal() { return horizontal >= 0; }
    @Override public String toString() { return name; }
}
