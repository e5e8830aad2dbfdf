// Stand-in for Minecraft's BlockEntity (class_2586): extra data attached to one block (containers, furnaces).
package net.minecraft;

public abstract class class_2586 {
    class_1937 world;
    final class_2338 pos;

    protected class_2586(class_2338 pos, class_2680 state) { this.pos = pos.method_10062(); }

    /** markDirty: the stand-in saves every block entity with the world, so there is nothing to flag. */
    public void method_5431() { }

    /** Called each server tick while the chunk is loaded. */
    public void tick() { }

    public void writeData(class_2487 nbt, class_7225.class_7874 registries) { }
    public void readData(class_2487 nbt, class_7225.class_7874 registries) { }

    @Override public String toString() { return getClass().getSimpleName() + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(); }
}
