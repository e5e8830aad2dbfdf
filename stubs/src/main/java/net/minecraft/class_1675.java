// Stand-in for Minecraft's ProjectileUtil (class_1675): makes the arrow a mob shoots.
package net.minecraft;

public final class class_1675 {
    private class_1675() { }

    /** An arrow at the shooter's eyes, owned by it; pull progress scales its damage (full draw = 2). */
    public static class_1665 method_18813(class_1309 shooter, class_1799 arrowStack, float damageModifier, class_1799 bow) {
        ArrowEntity arrow = class_1299.ARROW.method_5883(shooter.method_37908());
        arrow.method_5808(shooter.method_23317(), shooter.getEyeY() - 0.1, shooter.method_23321(), shooter.method_36454(), shooter.getPitch());
        arrow.setOwner(shooter);
        arrow.setItemStack(arrowStack.method_46651(1));
        arrow.setDamage(2.0 * Math.max(0.3, damageModifier));
        return arrow;
    }
}
