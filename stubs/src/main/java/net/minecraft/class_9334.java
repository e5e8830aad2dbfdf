// Stand-in for Minecraft's DataComponentTypes (class_9334): the item stack components the mod uses.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}
    public static final ComponentType<class_9279> field_49628 = new ComponentType<>("minecraft:custom_data");
    public static final ComponentType<class_9302> field_49606 = new ComponentType<>("minecraft:written_book_content");
    public static final ComponentType<class_4174> field_50075 = new ComponentType<>("minecraft:food");
}
