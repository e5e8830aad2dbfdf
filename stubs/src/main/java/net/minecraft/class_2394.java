// Stand-in for Minecraft's ParticleEffect (class_2394): a particle kind, known by its id.
package net.minecraft;

public class class_2394 {
    public final String id;
    public class_2394(String id) { this.id = id; }
    @Override public String toString() { return id; }
}
