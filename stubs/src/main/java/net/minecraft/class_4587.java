// Stand-in for Minecraft's MatrixStack (class_4587): passed to render calls; the stand-in draws no geometry.
package net.minecraft;

public class class_4587 {}
