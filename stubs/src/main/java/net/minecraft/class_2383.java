// Stand-in for Minecraft's HorizontalFacingBlock (class_2383): a block with a horizontal "facing" property.
package net.minecraft;

public class class_2383 extends class_2248 {
    public static final Property<class_2350> field_11177 = Property.horizontal("facing");

    public class_2383(Settings settings, Property<?>... more) { super(settings, prepend(field_11177, more)); }

    static Property<?>[] prepend(Property<?> first, Property<?>... more) {
        Property<?>[] all = new Property<?>[more.length + 1];
        all[0] = first;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }
}
