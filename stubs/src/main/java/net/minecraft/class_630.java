// Stand-in for Minecraft's ModelPart (class_630): a part with named children and a pitch angle in degrees.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_630 {
    public float pitch;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    public class_630 child(String name) {
        return children.computeIfAbsent(name, k -> new class_630());
    }
}
