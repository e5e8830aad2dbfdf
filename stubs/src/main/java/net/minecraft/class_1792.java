// Stand-in for Minecraft's Item (class_1792): max stack size, food, name from its translation key, use on a block, tooltip.
package net.minecraft;

import java.util.*;

public class class_1792 implements class_1935 {
    /** Block -> its item (filled by class_1747 block items). */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    @Override public class_1792 method_8389() { return this; }
    public int getMaxCount() { return settings.maxCount; }
    public class_4174 getFood() { return settings.food; }
    public class_2960 getId() { return class_7923.field_41178.method_10221(this); }
    public String getTranslationKey() { class_2960 id = getId(); return "item." + id.method_12836() + "." + id.method_12832(); }
    public class_2561 method_7848() { return class_2561.method_43469(getTranslationKey()); }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    @Override public String toString() { return getId().toString(); }

    /** Item settings: max stack size and food (Minecraft's Item.Settings, cut down). */
    public static class class_1793 {
        int maxCount = 64;
        class_4174 food;
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 food(class_4174 food) { this.food = food; return this; }
    }

    /** Tooltip context (registries and map state in Minecraft; nothing needed here). */
    public static class class_9635 {
        public static final class_9635 DEFAULT = new class_9635();
    }
}
