// Stand-in for Minecraft's TooltipType (class_1836): the console shows basic tooltips only.
package net.minecraft;

public final class class_1836 {
    public static final class_1836 BASIC = new class_1836();
    private class_1836() { }
}
