// Stand-in for Minecraft's InputUtil (class_3675): only the key type enum key bindings name.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
