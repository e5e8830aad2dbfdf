// Stand-in for Minecraft's ZombieEntity: a hostile that chases and hits the nearest player or tamed companion; drops rotten flesh.
package net.minecraft;

public class ZombieEntity extends PathAwareEntity implements class_1569 {
    public ZombieEntity(class_1299<? extends ZombieEntity> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false, null));
        field_6185.method_6277(3, new class_1400<>(this, class_1321.class, 10, true, false, e -> ((class_1321) e).method_6181()));
    }

    @Override
    protected void dropLoot(class_1282 source) {
        // Drops 0 to 2 of one item picked straight from the random number, where Minecraft's
        // zombie uses a loot table with rare extra drops and looting bonuses.
        int n = method_59922().method_43048(3);
        if (n > 0) method_5775(new class_1799(class_1802.field_8511).method_46651(n));
    }
}
