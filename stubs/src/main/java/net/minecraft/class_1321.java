// Stand-in for Minecraft's TameableEntity (class_1321): owner UUID and owner lookup, tamed, ordered to sit and sitting pose.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID ownerUuid;
    private boolean tamed, sitting, inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    public UUID method_6139() { return ownerUuid; }
    public boolean method_6181() { return tamed; }
    public void method_6170(class_1657 player) { tamed = true; ownerUuid = player.method_5667(); }

    /** The owner when it is a player in this same world, else null. */
    public class_1309 method_35057() {
        if (ownerUuid == null || method_37908() == null) return null;
        for (class_1297 e : method_37908().getEntityList())
            if (e instanceof class_1657 p && ownerUuid.equals(p.method_5667())) return p;
        return null;
    }
    public boolean method_6171(class_1309 entity) { return entity != null && entity.method_5667().equals(ownerUuid); }

    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }
    public void method_6179(boolean inSittingPose) { this.inSittingPose = inSittingPose; }

    @Override
    public void onDeath(class_1282 source) {
        // The owner gets the plain name plus "died" here, not the damage-based death message
        // Minecraft sends, and the death-message game rule is not consulted.
        if (method_35057() instanceof class_1657 owner && method_16914())
            owner.method_43496(class_2561.method_43470(method_5477().getString() + " died"));
        super.onDeath(source);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_10582("Owner", ownerUuid.toString());
        nbt.method_10556("Tamed", tamed);
        nbt.method_10556("Sitting", sitting);
    }
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        ownerUuid = nbt.method_10545("Owner") ? UUID.fromString(nbt.method_10558("Owner")) : null;
        tamed = nbt.method_10577("Tamed");
        sitting = nbt.method_10577("Sitting");
        inSittingPose = sitting;
    }
}
