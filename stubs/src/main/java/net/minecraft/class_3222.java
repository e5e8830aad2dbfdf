// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the one console player on the server side.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name, UUID uuid) { super(world, name, uuid); }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
}
