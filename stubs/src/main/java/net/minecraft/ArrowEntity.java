// Stand-in for Minecraft's ArrowEntity: the plain arrow.
package net.minecraft;

public class ArrowEntity extends class_1665 {
    public ArrowEntity(class_1299<? extends ArrowEntity> type, class_1937 world) { super(type, world); }
}
