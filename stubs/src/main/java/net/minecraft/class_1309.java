// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, equipment, damage, death and plain walking physics.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/**
 * A fallen entity is removed at once in onDeath here, whereas Minecraft keeps the body for its
 * death animation and only then removes it.
 */
public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.FLOAT);
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new HashMap<>();
    public boolean handSwinging;
    public int handSwingTicks;
    private class_1268 activeHand;
    private int itemUseTicks;
    private class_1309 attacker, attacking;
    private int lastAttackedTime, lastAttackTime;
    public int hurtTime;
    private float lastDamage;
    private boolean dead;
    // walking wish set by the move control, carried out by travel()
    private double walkX, walkY, walkZ, walkSpeed;
    private boolean walking;
    private int walkTicks;
    public boolean jumping;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults == null) defaults = method_26827().build();
        defaults.forEach((attr, base) -> attributes.put(attr, new class_1324(attr, base, this::onAttributeChanged)));
        field_6011.method_12778(HEALTH, method_6063());
    }

    /** Health, armour and speed every living entity has. */
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719).add(class_5134.field_23724);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(HEALTH, 1.0f); }

    private void onAttributeChanged(class_1324 instance) {
        if (instance.getAttribute() == class_5134.field_23716 && method_6032() > method_6063()) method_6033(method_6063());
    }

    // --- attributes and health ---
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(class_6880<class_1320> attribute) {
        class_1324 i = attributes.get(attribute);
        // An attribute the entity lacks gives the attribute's default here, whereas Minecraft's
        // attribute container throws for a missing attribute.
        return i == null ? attribute.comp_349().getDefaultValue() : i.getValue();
    }
    public float method_6032() { return field_6011.method_12789(HEALTH); }
    public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.max(0f, Math.min(health, method_6063()))); }
    public float method_6063() { return (float) getAttributeValue(class_5134.field_23716); }
    public void method_6025(float amount) { if (method_6032() > 0) method_6033(method_6032() + amount); }
    @Override public boolean method_5805() { return super.method_5805() && method_6032() > 0; }

    // --- equipment and hands ---
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack == null ? class_1799.field_8037 : stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 getOffHandStack() { return method_6118(offHandSlot()); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : getOffHandStack(); }
    protected static class_1304 offHandSlot() {
        for (class_1304 s : class_1304.values())
            if (s != class_1304.field_6173 && s.method_5925() == class_1304.field_6173.method_5925()) return s;
        return class_1304.field_6173;
    }
    /**
     * Always the same arm here, for every entity, whereas in Minecraft a mob's main arm can be
     * either.
     */
    public class_1306 method_6068() { return class_1306.field_6183; }
    public void method_6104(class_1268 hand) { if (!handSwinging || handSwingTicks >= 3) { handSwinging = true; handSwingTicks = -1; } }
    public void method_6119() {
        if (handSwinging && ++handSwingTicks >= 6) { handSwinging = false; handSwingTicks = 0; }
    }
    public void method_6019(class_1268 hand) { if (!method_5998(hand).method_7960()) { activeHand = hand; itemUseTicks = 0; } }
    public void method_6021() { activeHand = null; itemUseTicks = 0; }
    public boolean method_6115() { return activeHand != null; }
    public int method_6048() { return method_6115() ? itemUseTicks : 0; }
    /** The pickup animation packet of Minecraft; the console host shows pickups through inventories instead. */
    public void method_6103(class_1297 item, int count) { }

    // --- fights ---
    public class_1309 getAttacker() { return attacker != null && field_6012 - lastAttackedTime <= 100 && attacker.method_5805() ? attacker : null; }
    public int getLastAttackedTime() { return lastAttackedTime; }
    public class_1309 getAttacking() { return attacking; }
    public int getLastAttackTime() { return lastAttackTime; }
    public void setAttacking(class_1309 target) { attacking = target; lastAttackTime = field_6012; }

    /** Armour points: the attribute plus the worn pieces' protection. */
    public double getArmor() {
        double armor = getAttributeValue(class_5134.field_23724);
        for (class_1304 s : class_1304.values())
            if (method_6118(s).method_7909() instanceof class_1738 a) armor += a.method_7687();
        return armor;
    }

    /** Plain rule: armour takes 4% off per point (at most 80%); fires AFTER_DAMAGE; at 0 health the entity dies. */
    @Override
    public boolean damage(class_1282 source, float amount) {
        if (method_37908() == null || method_37908().field_9236 || !method_5805() || amount <= 0) return false;
        // half a second of invulnerability after a hit: only a stronger blow deals its difference
        if (hurtTime > 0 && amount <= lastDamage) return false;
        float counted = hurtTime > 0 ? amount - lastDamage : amount;
        if (hurtTime <= 0) hurtTime = 10;
        lastDamage = amount;
        // Armour here ignores toughness and the size of the hit, whereas Minecraft's formula lets
        // heavy blows get through more of the armour.
        float dealt = (float) (counted * (1 - Math.min(20, getArmor()) / 25.0));
        if (source.method_5529() instanceof class_1309 by && by != this) {
            attacker = by; lastAttackedTime = field_6012;
            by.setAttacking(this);
        }
        method_6033(method_6032() - dealt);
        // No ALLOW_DAMAGE listener is asked first, so no Fabric listener can cancel a hit, and the
        // blocked flag passed here is always false.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, dealt, false);
        if (method_6032() <= 0 && !dead) onDeath(source);
        return true;
    }

    public void onDeath(class_1282 source) {
        // Fabric's ALLOW_DEATH and AFTER_DEATH events are not fired in this stub.
        dead = true;
        if (method_37908() instanceof class_3218 sw) {
            if (source.method_5529() != null) source.method_5529().method_5874(sw, this);
            dropLoot(source);
            method_16078();
            dropEquipment();
        }
        method_5650(class_1297.class_5529.field_26998);
    }

    /** The type's own drops (none by default). */
    protected void dropLoot(class_1282 source) { }
    protected void method_16078() { }
    protected void dropEquipment() { }

    // --- ticking ---
    @Override
    public void method_5773() {
        super.method_5773();
        if (hurtTime > 0) hurtTime--;
        if (activeHand != null) itemUseTicks++;
        method_6119();
        if (!method_37908().field_9236) method_6007();
    }

    /** AI (mobs), then movement. */
    public void method_6007() {
        tickAi();
        travel();
    }

    protected void tickAi() { }

    // --- walking (plain rule: a point column steps one block up, falls down, is stopped by walls) ---
    public void walkTowards(double tx, double ty, double tz, double speedMultiplier) {
        walkX = tx; walkY = ty; walkZ = tz; walking = true; walkTicks = 0;
        walkSpeed = Math.min(0.6, getAttributeValue(class_5134.field_23719) * speedMultiplier * 0.8);
    }
    public void stopWalking() { walking = false; }

    protected boolean isSolid(class_2338 pos) {
        class_1937 w = method_37908();
        class_2680 state = w.method_8320(pos);
        if (state.method_26204() instanceof class_2323 && canOpenDoors()) return false;
        return !state.method_26220(w, pos).method_1110();
    }
    /** Fences and fence gates are too tall to step onto. */
    protected boolean isTall(class_2338 pos) {
        class_2680 state = method_37908().method_8320(pos);
        return state.method_26204() instanceof class_2354 || state.method_26164(class_3481.FENCE_GATES);
    }
    protected boolean canOpenDoors() { return false; }
    private boolean fits(double px, double py, double pz) {
        int top = (int) Math.ceil(getHeight());
        for (int i = 0; i < Math.max(1, top); i++) if (isSolid(class_2338.method_49637(px, py + i, pz))) return false;
        return true;
    }

    protected void travel() {
        class_1937 w = method_37908();
        double x = method_23317(), y = method_23318(), z = method_23321();
        boolean inWater = method_5799();
        double mx = velX, mz = velZ;
        if (walking) {
            double dx = walkX - x, dz = walkZ - z, d = Math.sqrt(dx * dx + dz * dz);
            if (d < 0.15 || ++walkTicks > 40) { walking = false; }
            else {
                double step = Math.min(d, walkSpeed * (inWater ? 0.6 : 1.0));
                mx += dx / d * step; mz += dz / d * step;
                setYaw((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90));
                if (inWater && walkY > y + 0.2) velY = Math.max(velY, 0.08);
            }
        }
        if (mx != 0 || mz != 0) {
            double nx = x + mx, nz = z + mz;
            if (fits(nx, y, nz)) { x = nx; z = nz; }
            else if ((method_24828() || inWater) && !isTall(class_2338.method_49637(nx, y, nz)) && fits(nx, Math.floor(y) + 1, nz)
                    && fits(x, Math.floor(y) + 1, z)) { x = nx; z = nz; y = Math.floor(y) + 1; }
            else if (fits(nx, y, z)) x = nx;
            else if (fits(x, y, nz)) z = nz;
        }
        velX *= 0.5; velZ *= 0.5;
        if (Math.abs(velX) < 0.003) velX = 0;
        if (Math.abs(velZ) < 0.003) velZ = 0;
        // vertical: gravity, water slows, land on the block below
        if (jumping && (method_24828() || inWater)) { velY = inWater ? 0.06 : 0.42; }
        jumping = false;
        velY = inWater ? Math.max(-0.1, (velY - 0.02) * 0.8) : (velY - 0.08) * 0.98;
        double ny = y + velY;
        boolean ground = false;
        if (velY <= 0) {
            // the first solid block between the feet and the new height stops the fall
            int start = y == Math.floor(y) ? (int) y - 1 : (int) Math.floor(y);
            for (int by = start; by >= (int) Math.floor(ny); by--) {
                if (isSolid(class_2338.method_49637(x, by, z))) { ny = by + 1; velY = 0; ground = true; break; }
            }
        } else if (!fits(x, ny, z)) { ny = y; velY = 0; }
        if (ny < -64) { ny = -64; velY = 0; }
        setPosition(x, ny, z);
        setOnGround(ground);
    }

    /** Random-teleport rule: lands on the first solid block at or below the spot when there is room; false otherwise. */
    public boolean method_6082(double tx, double ty, double tz, boolean particleEffects) {
        double y = Math.floor(ty);
        // The search stops 16 blocks below the spot, whereas Minecraft keeps going down to the
        // world's bottom.
        for (int i = 0; i < 16 && y > -64; i++, y--) {
            if (isSolid(class_2338.method_49637(tx, y - 1, tz))) {
                // Only one fluid tag is checked here, whereas Minecraft refuses a spot with any
                // fluid in the entity's box.
                if (!fits(tx, y, tz) || method_37908().method_8316(class_2338.method_49637(tx, y, tz)).method_15767(class_3486.field_15518)) return false;
                method_5808(tx, y, tz, method_36454(), getPitch());
                velX = velY = velZ = 0;
                setOnGround(true);
                if (particleEffects) method_37908().addParticle(new class_2394("minecraft:portal"), tx, y, tz, 128);
                return true;
            }
        }
        return false;
    }

    // --- saving: health, attribute modifiers are rebuilt by their owners, worn items ---
    @Override
    protected void method_5652(class_2487 nbt) {
        // Minecraft saves health as a float under the key Health, so data written here does not
        // use that key.
        nbt.method_10569("HealthX100", Math.round(method_6032() * 100));
        class_1277 gear = new class_1277(class_1304.values().length);
        for (class_1304 s : class_1304.values()) gear.method_5447(s.ordinal(), method_6118(s));
        nbt.method_10566("Equipment", gear.method_7660(method_56673()));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Equipment")) {
            class_1277 gear = new class_1277(class_1304.values().length);
            gear.method_7659(nbt.method_10554("Equipment", 10), method_56673());
            for (class_1304 s : class_1304.values()) method_5673(s, gear.method_5438(s.ordinal()));
        }
        if (nbt.method_10545("HealthX100")) healthToRestore = nbt.method_10550("HealthX100") / 100f;
        method_6033(healthToRestore);
    }
    /** Health is set after subclasses rebuilt their max-health modifiers (see afterLoad). */
    private float healthToRestore = 1f;
    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        method_6033(healthToRestore);
    }
}
