// Stand-in for Minecraft's ItemTags (class_3489): item tags with membership by plain rules on vanilla item ids.
package net.minecraft;

import java.util.function.Predicate;

public final class class_3489 {
    private class_3489() {}
    /**
     * As with the block tags, membership comes from id rules through class_3481.item, not from
     * data packs as in Minecraft.
     */
    public static final class_6862<class_1792> field_15539 = tag("logs", class_3481::log);
    public static final class_6862<class_1792> field_23212 = tag("logs_that_burn", p -> class_3481.log(p) && !p.contains("crimson") && !p.contains("warped"));
    public static final class_6862<class_1792> field_15537 = tag("planks", p -> p.endsWith("_planks"));
    public static final class_6862<class_1792> field_15528 = tag("saplings", class_3481::sapling);
    public static final class_6862<class_1792> field_15532 = tag("sand", p -> p.equals("sand") || p.equals("red_sand"));
    public static final class_6862<class_1792> field_15544 = tag("wool", p -> p.endsWith("_wool"));
    public static final class_6862<class_1792> field_15552 = tag("wooden_doors", p -> class_3481.wooden(p) && p.endsWith("_door"));
    public static final class_6862<class_1792> field_16444 = tag("beds", p -> p.endsWith("_bed"));
    public static final class_6862<class_1792> field_17620 = tag("wooden_fences", p -> class_3481.wooden(p) && p.endsWith("_fence"));
    public static final class_6862<class_1792> field_40858 = tag("fence_gates", p -> p.endsWith("_fence_gate"));
    public static final class_6862<class_1792> field_18317 = tag("arrows", p -> class_3481.is(p, "arrow", "spectral_arrow", "tipped_arrow"));
    public static final class_6862<class_1792> field_42613 = tag("hoes", p -> p.endsWith("_hoe"));

    private static class_6862<class_1792> tag(String path, Predicate<String> rule) { return class_3481.item(class_2960.method_60655("minecraft", path), rule); }
}
