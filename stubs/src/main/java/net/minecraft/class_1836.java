// Stand-in for Minecraft's TooltipType (class_1836): basic or advanced tooltips.
package net.minecraft;

public final class class_1836 {
    public static final class_1836 BASIC = new class_1836(false), ADVANCED = new class_1836(true);
    public final boolean advanced;
    private class_1836(boolean advanced) { this.advanced = advanced; }
}
