// Stand-in for Minecraft's SitGoal (class_1386): a tamed animal ordered to sit stops and stays.
package net.minecraft;

import java.util.EnumSet;

public class class_1386 extends class_1352 {
    private final class_1321 tameable;
    public class_1386(class_1321 tameable) { this.tameable = tameable; method_6265(EnumSet.of(class_4134.JUMP, class_4134.field_18405)); }
    @Override public boolean method_6264() { return tameable.method_6181() && tameable.method_24345() && !tameable.method_5799(); }
    @Override public boolean method_6266() { return tameable.method_24345(); }
    @Override public void method_6269() { tameable.method_5942().method_6340(); }
}
