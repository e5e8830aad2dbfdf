// Stand-in for Minecraft's VertexConsumerProvider (class_4597): passed to render calls; the stand-in draws no geometry.
package net.minecraft;

public interface class_4597 {
    class_4597 NONE = new class_4597() {};
}
