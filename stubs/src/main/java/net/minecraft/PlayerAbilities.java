// Stand-in for Minecraft's PlayerAbilities: the creative-mode flag the mod reads.
package net.minecraft;

public class PlayerAbilities {
    public boolean field_7477;
}
