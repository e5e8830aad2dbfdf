// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod names.
package net.minecraft;

/**
 * Holds only the sounds listed here, unlike Minecraft's SoundEvents, which defines every sound
 * event of the game.
 */
public final class class_3417 {
    private class_3417() { }
    public static final SoundEvent field_14559 = SoundEvent.of("block.anvil.use");
    public static final SoundEvent field_14633 = SoundEvent.of("entity.skeleton.shoot");
    public static final SoundEvent field_14653 = SoundEvent.of("block.grass.place");
    public static final SoundEvent field_14709 = SoundEvent.of("entity.player.levelup");
    public static final SoundEvent field_14834 = SoundEvent.of("item.bucket.empty");
    public static final SoundEvent field_14846 = SoundEvent.of("item.hoe.till");
    public static final class_6880<SoundEvent> field_14862 = class_6880.of(SoundEvent.of("item.armor.equip_iron"));
    public static final class_6880<SoundEvent> field_14883 = class_6880.of(SoundEvent.of("item.armor.equip_generic"));
    public static final SoundEvent field_14982 = SoundEvent.of("block.chest.open");
    public static final SoundEvent field_15006 = SoundEvent.of("block.furnace.fire_crackle");
    public static final SoundEvent field_17611 = SoundEvent.of("item.crop.plant");
    public static final SoundEvent field_17618 = SoundEvent.of("block.smoker.smoke");
    public static final SoundEvent field_20614 = SoundEvent.of("entity.generic.eat");
}
