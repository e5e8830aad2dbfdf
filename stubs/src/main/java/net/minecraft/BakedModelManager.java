// Stand-in for Minecraft's BakedModelManager: only handed to armour layers; the stand-in bakes no models.
package net.minecraft;

public class BakedModelManager {}
