// Stand-in for Minecraft's SoundEvent: just the sound's id (sound is output the stand-in does not play).
package net.minecraft;

public final class SoundEvent {
    public final class_2960 id;
    public SoundEvent(class_2960 id) { this.id = id; }
    public static SoundEvent of(String path) { return new SoundEvent(class_2960.method_60656(path)); }
    @Override public String toString() { return id.toString(); }
}
