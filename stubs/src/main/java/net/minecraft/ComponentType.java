// Stand-in for Minecraft's data ComponentType: a named key for a value stored on an item stack.
package net.minecraft;

public final class ComponentType<T> {
    public final String id;
    public ComponentType(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
