// Stand-in for Minecraft's MobEntity (class_1308): goal and target selectors, navigation, look/move control, target, melee.
package net.minecraft;

import java.util.*;

public abstract class class_1308 extends class_1309 {
    private boolean attacking, persistent, canPickUpLoot;
    public final GoalSelector field_6201 = new GoalSelector();
    public final GoalSelector field_6185 = new GoalSelector();
    private final EntityNavigation navigation;
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final MobVisibilityCache visibilityCache = new MobVisibilityCache(this);
    private final Map<class_1304, Float> dropChances = new HashMap<>();
    private class_1309 target;
    private int attackCooldown;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        navigation = createNavigation(world);
        if (world == null || !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return method_26827().add(class_5134.field_23717, 16.0).add(class_5134.field_23721, 2.0);
    }

    protected EntityNavigation createNavigation(class_1937 world) { return new class_1409(this); }
    protected void method_5959() { }

    public EntityNavigation method_5942() { return navigation; }
    public LookControl method_5988() { return lookControl; }
    public MoveControl method_5962() { return moveControl; }
    public MobVisibilityCache method_5985() { return visibilityCache; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_19540(boolean attacking) { this.attacking = attacking; }
    // Plain rule: mobs never despawn and never pick up loot here, so these flags are only kept and saved.
    public void method_5952(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void method_5971() { persistent = true; }
    public boolean method_17326() { return false; }
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }
    @Override protected boolean canOpenDoors() { return navigation instanceof class_1409 n && n.canPathThroughDoors(); }

    /** Called once when spawned by a command, egg or generation; nothing more to set up here. */
    public Object method_5943(class_1937 world, LocalDifficulty difficulty, class_3730 reason, Object entityData) {
        if (reason == class_3730.field_16462 || reason == class_3730.SPAWN_EGG) method_5971();
        return entityData;
    }

    @Override
    protected void tickAi() {
        if (attackCooldown > 0) attackCooldown--;
        if (target != null && !target.method_5805()) target = null;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }

    /** Melee hit with the attack-damage attribute; a cooldown of 20 ticks between hits. */
    public boolean tryAttack(class_1297 target) {
        // Unlike Minecraft's MobEntity.tryAttack, which keeps no cooldown of its own (the 20-tick
        // gap is kept by the melee goal), this refuses any hit while its own 20-tick cooldown
        // runs. It also applies a fixed knockback itself.
        if (attackCooldown > 0) return false;
        attackCooldown = 20;
        float dmg = (float) getAttributeValue(class_5134.field_23721);
        boolean hit = target.damage(class_1282.mobAttack(this), dmg);
        if (hit) {
            double dx = target.method_23317() - method_23317(), dz = target.method_23321() - method_23321(), d = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
            target.setVelocity(target.velX + dx / d * 0.4, 0.3, target.velZ + dz / d * 0.4);
        }
        return hit;
    }
    public boolean isInAttackRange(class_1309 target) {
        double reach = getWidth() * 2.0 + target.getWidth() * 0.5 + 0.6;
        return method_5858(target) <= reach * reach + 1.0;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // Only the method_5992 hook runs here, whereas Minecraft's MobEntity.interact also handles
        // leads and spawn eggs first.
        if (!method_5805()) return class_1269.field_5811;
        return method_5992(player, hand);
    }
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    protected void dropEquipment() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = dropChances.getOrDefault(slot, 0.085f);
            if (!stack.method_7960() && (chance > 1.0f || method_59922().method_43057() < chance)) {
                method_5775(stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Only these two flags are added. The drop chances set through method_5946 are not saved,
        // unlike Minecraft's MobEntity, which writes them.
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
        nbt.method_10556("CanPickUpLoot", canPickUpLoot);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
        canPickUpLoot = nbt.method_10577("CanPickUpLoot");
    }
}
