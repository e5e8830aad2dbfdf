// Stand-in for Minecraft's BlockHitResult (class_3965): a ray hit on a block face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;

    /** pos and insideBlock are accepted as in Minecraft but not used by the stand-in. */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.side = side; this.blockPos = blockPos;
    }

    public class_2338 method_17777() { return blockPos; }
    public class_2350 getSide() { return side; }
    public class_240 method_17783() { return class_240.field_1332; }
}
