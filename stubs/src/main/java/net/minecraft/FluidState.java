// Stand-in for Minecraft's FluidState: which fluid fills a block and whether it is a still source.
package net.minecraft;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(Fluid.EMPTY, false);
    public static final FluidState WATER_SOURCE = new FluidState(Fluid.WATER, true), WATER_FLOWING = new FluidState(Fluid.WATER, false);
    public static final FluidState LAVA_SOURCE = new FluidState(Fluid.LAVA, true), LAVA_FLOWING = new FluidState(Fluid.LAVA, false);
    private final Fluid fluid;
    private final boolean still;

    private FluidState(Fluid fluid, boolean still) { this.fluid = fluid; this.still = still; }

    public boolean method_15767(class_6862<Fluid> tag) { return class_3481.isIn(tag, fluid); }
    public boolean method_15769() { return fluid == Fluid.EMPTY; }
    public boolean method_15771() { return still; }
}
