// Stand-in for Minecraft's EquipmentSlot (class_1304): hands, the four armour slots and the body slot.
package net.minecraft;

public enum class_1304 {
    field_6173(class_1305.field_6177, "mainhand"), field_6171(class_1305.field_6177, "offhand"),
    field_6166(class_1305.field_6178, "feet"), field_6172(class_1305.field_6178, "legs"),
    field_6174(class_1305.field_6178, "chest"), field_6169(class_1305.field_6178, "head"),
    field_48824(class_1305.field_48825, "body");

    private final class_1305 type;
    public final String name;

    class_1304(class_1305 type, String name) { this.type = type; this.name = name; }

    public class_1305 method_5925() { return type; }
    @Override public String toString() { return name; }

    /** Kind of slot: held in a hand, worn as armour, or an animal's body armour. */
    public enum class_1305 { field_6177, field_6178, field_48825 }
}
