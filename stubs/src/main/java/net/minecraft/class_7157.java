// Stand-in for Minecraft's CommandRegistryAccess (class_7157): argument types look ids up in the static registries, so it carries nothing.
package net.minecraft;

public final class class_7157 {
}
