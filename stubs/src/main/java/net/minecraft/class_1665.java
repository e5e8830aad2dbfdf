// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow that flies under gravity, hurts the first living entity on its line, sticks in blocks and can then be picked up (per its pickup permission).
package net.minecraft;

import java.util.Optional;

public abstract class class_1665 extends class_1297 {
    public enum class_1666 { DISALLOWED, field_7593, CREATIVE_ONLY }

    public class_1666 field_7572 = class_1666.DISALLOWED;
    private class_1297 owner;
    private boolean inGround;
    private int groundTicks;
    protected double damage = 2.0;
    private class_1799 stack = class_1799.field_8037;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    public void setOwner(class_1297 owner) { this.owner = owner; }
    public void setDamage(double damage) { this.damage = damage; }
    public void setItemStack(class_1799 stack) { this.stack = stack; }
    protected class_1799 asItemStack() { return stack.method_7960() ? new class_1799(class_1802.field_8107) : stack.method_7972(); }

    /** setVelocity(x, y, z, speed, divergence): the direction normalised, a little random spread, times speed. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len == 0) return;
        class_5819 r = method_59922();
        double s = 0.0075 * divergence;
        x = x / len + r.nextGaussian() * s; y = y / len + r.nextGaussian() * s; z = z / len + r.nextGaussian() * s;
        setVelocity(x * speed, y * speed, z * speed);
        setYawPitch((float) (Math.toDegrees(Math.atan2(z, x)) - 90), (float) -Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z))));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 w = method_37908();
        if (w.field_9236) return;
        if (inGround) {
            if (++groundTicks > 1200) { method_31472(); return; }
            if (!class_1542.isSolid(w, method_24515()) && !class_1542.isSolid(w, class_2338.method_49637(method_23317(), method_23318() - 0.05, method_23321()))) inGround = false;
            if (field_7572 == class_1666.DISALLOWED) return;
            for (class_1657 p : w.method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), class_1297::method_5805)) {
                if (field_7572 == class_1666.CREATIVE_ONLY && !p.method_31549().field_7477) continue;
                class_1799 item = asItemStack();
                if (p.method_31549().field_7477 || p.method_31548().insertStack(item)) { method_31472(); return; }
            }
            return;
        }
        class_243 from = method_19538();
        class_243 to = new class_243(from.field_1352 + velX, from.field_1351 + velY, from.field_1350 + velZ);
        // the first block on the way stops the arrow
        int steps = (int) Math.ceil(Math.sqrt(velX * velX + velY * velY + velZ * velZ) * 4) + 1;
        for (int i = 1; i <= steps; i++) {
            double f = (double) i / steps;
            double px = from.field_1352 + velX * f, py = from.field_1351 + velY * f, pz = from.field_1350 + velZ * f;
            if (class_1542.isSolid(w, class_2338.method_49637(px, py, pz))) {
                double back = 1.0 / steps;
                to = new class_243(px - velX * back, py - velY * back, pz - velZ * back);
                inGround = true;
                break;
            }
        }
        // the nearest living entity whose box the segment crosses is hit
        class_1309 hit = null;
        double best = Double.MAX_VALUE;
        final class_243 end = to;
        class_238 sweep = new class_238(Math.min(from.field_1352, end.field_1352), Math.min(from.field_1351, end.field_1351), Math.min(from.field_1350, end.field_1350),
                Math.max(from.field_1352, end.field_1352), Math.max(from.field_1351, end.field_1351), Math.max(from.field_1350, end.field_1350)).method_1014(1.0);
        // Unlike Minecraft, where the shooter can be hit once the arrow has left its box, the
        // shooter is skipped here for the first 5 ticks only.
        for (class_1309 e : w.method_8390(class_1309.class, sweep, e -> e.method_5805() && (e != owner || field_6012 > 5))) {
            Optional<class_243> at = e.method_5829().method_1014(0.3).method_992(from, end);
            if (at.isPresent() && at.get().method_1025(from) < best) { best = at.get().method_1025(from); hit = e; }
        }
        if (hit != null) {
            double speed = Math.sqrt(velX * velX + velY * velY + velZ * velZ);
            // Unlike Minecraft, a critical arrow adds no random bonus damage.
            int dmg = (int) Math.ceil(Math.max(0, speed * damage));
            hit.damage(class_1282.arrow(this, owner), dmg);
            // Unlike Minecraft, where an arrow that does no damage bounces off, the arrow is
            // removed even then.
            method_31472();
            return;
        }
        setPosition(end.field_1352, end.field_1351, end.field_1350);
        if (inGround) { setVelocity(0, 0, 0); return; }
        // Water does not slow the arrow here, whereas in Minecraft its drag there is 0.6 instead
        // of 0.99.
        setVelocity(velX * 0.99, velY * 0.99 - 0.05, velZ * 0.99);
        if (method_23318() < -64) method_31472();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { }
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10556("inGround", inGround);
        nbt.method_10569("pickup", field_7572.ordinal());
        // Unlike Minecraft, damage is saved as a string, and the stack and ground time are not
        // saved.
        nbt.method_10582("damage", Double.toString(damage));
    }
    @Override
    protected void method_5749(class_2487 nbt) {
        inGround = nbt.method_10577("inGround");
        field_7572 = class_1666.values()[Math.max(0, Math.min(2, nbt.method_10550("pickup")))];
        if (nbt.method_10545("damage")) damage = Double.parseDouble(nbt.method_10558("damage"));
    }
}
