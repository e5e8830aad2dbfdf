// Stand-in for Minecraft's EntityView (class_1924): the type the mod's getWorld override returns (the world finds entities itself).
package net.minecraft;

public interface class_1924 {
}
