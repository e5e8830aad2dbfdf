// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the handler kinds.
package net.minecraft;

public final class class_2943 {
    private class_2943() { }
    /**
     * Minecraft builds each handler from a packet codec that syncs the value to clients, but here
     * every handler is created with no arguments.
     */
    public static final TrackedDataHandler<Integer> field_13327 = new TrackedDataHandler<>();
    public static final TrackedDataHandler<Boolean> field_13323 = new TrackedDataHandler<>();
    public static final TrackedDataHandler<class_1799> ITEM_STACK = new TrackedDataHandler<>();
    public static final TrackedDataHandler<Float> FLOAT = new TrackedDataHandler<>();
}
