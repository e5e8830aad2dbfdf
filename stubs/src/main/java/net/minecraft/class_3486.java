// Stand-in for Minecraft's FluidTags (class_3486): water and lava.
package net.minecraft;

public final class class_3486 {
    private class_3486() {}
    /**
     * Only Fluid.WATER is put in this tag by class_3481.fillAll, whereas Minecraft's water tag
     * also holds flowing water.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class_6862<Fluid> field_15517 = (class_6862) class_6862.of(class_7924.FLUID, class_2960.method_60655("minecraft", "water"));
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class_6862<Fluid> field_15518 = (class_6862) class_6862.of(class_7924.FLUID, class_2960.method_60655("minecraft", "lava"));
}
