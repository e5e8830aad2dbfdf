// Stand-in for Minecraft's Fluid: water, lava or none, identified by name.
package net.minecraft;

public final class Fluid {
    public static final Fluid EMPTY = new Fluid("minecraft:empty"), WATER = new Fluid("minecraft:water"), LAVA = new Fluid("minecraft:lava");
    public final String id;
    private Fluid(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
