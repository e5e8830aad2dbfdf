// Stand-in for Minecraft's BlockSoundGroup (class_2498): volume, pitch and the place sound of a kind of block.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = new class_2498("stone"), WOOD = new class_2498("wood"), GRAVEL = new class_2498("gravel"),
            GRASS = new class_2498("grass"), SAND = new class_2498("sand"), GLASS = new class_2498("glass"),
            METAL = new class_2498("metal"), WOOL = new class_2498("wool"), CROP = new class_2498("crop"),
            LADDER = new class_2498("ladder"), DEEPSLATE = new class_2498("deepslate"), EMPTY = new class_2498("empty");
    private final SoundEvent place;

    public class_2498(String kind) { place = new SoundEvent(class_2960.method_60655("minecraft", "block." + kind + ".place")); }

    // Plain rule: every group sounds at full volume and normal pitch (sounds are not played anyway).
    public float method_10597() { return 1.0F; }
    public float method_10599() { return 1.0F; }
    public SoundEvent method_10598() { return place; }
}
