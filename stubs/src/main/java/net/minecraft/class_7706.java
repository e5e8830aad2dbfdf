// Stand-in for Minecraft's ItemGroups (class_7706): the creative tab keys the mod names.
package net.minecraft;

public final class class_7706 {
    private class_7706() {
    }

    public static final class_5321<ItemGroup> field_40205 = class_5321.method_29179(
            class_5321.<ItemGroup>ofRegistry(class_2960.method_60656("item_group")), class_2960.method_60656("spawn_eggs"));
}
