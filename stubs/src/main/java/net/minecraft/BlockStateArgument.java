// Stand-in for Minecraft's BlockStateArgument: the block state a command line named (the block's default state).
package net.minecraft;

public record BlockStateArgument(class_2680 state) {
    public class_2680 method_9494() {
        return state;
    }
}
