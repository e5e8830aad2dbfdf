// Stand-in for Minecraft's EntityModelLayer: a model id plus a layer name.
package net.minecraft;

public record EntityModelLayer(String id, String name) {
    @Override
    public String toString() {
        return "minecraft:" + id + "#" + name;
    }
}
